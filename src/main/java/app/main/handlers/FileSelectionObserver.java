/*
 * When the observed flag becomes true, this gathers the path of every entry in the view model's
 * containers map and passes the paths to the activity's shareFiles with code 86183. A false value
 * does nothing.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import gopher.FileItemContainer;

import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;

import java.util.ArrayList;
import java.util.Map;

public class FileSelectionObserver implements Observer<Boolean> {
    public final FileChooserActivity activity;
    public final FileBrowserViewModel viewModel;

    public FileSelectionObserver(FileBrowserViewModel viewModel, FileChooserActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean b) {
        if (b) {
            ArrayList<String> paths = new ArrayList<String>();
            // The paths come out in the map's iteration order.
            for (Map.Entry<String, FileItemContainer> entry : viewModel.containers.entrySet()) {
                paths.add(entry.getValue().getPath());
            }
            activity.shareFiles(paths, 86183);
        }
    }

}
