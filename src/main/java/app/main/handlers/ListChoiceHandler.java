/*
 * Turns a chosen dialog index into a path from items and switches the file browser to that path.
 */
package app.main.handlers;

import app.callbacks.IntCallback;

import java.util.List;

public class ListChoiceHandler implements IntCallback {
    public final StorageChooser owner;
    public final List items;

    public ListChoiceHandler(StorageChooser owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onIndexSelected(int index) {
        String selectedItem = (String) items.get(index);
        // The path is set before loadFiles is called, so the reload runs after currentPath has
        // changed.
        owner.viewModel.currentPath.setValue(selectedItem);
        owner.viewModel.loadFiles();
    }
}
