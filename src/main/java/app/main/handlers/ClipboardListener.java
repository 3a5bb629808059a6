/*
 * Runnable that reacts to a clipboard change: it notifies Gopher, reads the activity's clipboard
 * text and publishes it as a local FileLocation in the shared static currentClip.
 */
package app.main.handlers;

import gopher.Gopher;

import io.github.qualedor.jywjl.activity.main.MainActivity;

import app.data.model.FileLocation;
import app.util.CoreUtil;

public class ClipboardListener implements Runnable {
    public final MainActivity activity;
    public ClipboardListener(MainViewModel viewModel, MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Gopher.onClipboardChanged();
        final String path = activity.getClipboardText();
        System.out.println("clipboard changed:" + path);
        // With no clipboard text, currentClip is left as it is.
        if (path == null) return;
        FileLocation old = MainViewModel.currentClip.getValue();
        // Posting only when the path differs keeps observers from firing again for the same clip.
        if (
                old == null || !CoreUtil.isEqual(path, old.path)
        ) MainViewModel.currentClip.postValue(FileLocation.forLocal(path));
    }
}
