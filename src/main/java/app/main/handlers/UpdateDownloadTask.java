/*
 * Fetches the download address from Gopher on a new thread, so the dialog button returns at once,
 * and posts the address to urlToOpen. A failure becomes a toast with the download-failed text
 * followed directly by the exception.
 */
package app.main.handlers;

import app.storage.AppState;
import gopher.Gopher;

import io.github.qualedor.jywjl.R;

public class UpdateDownloadTask implements Runnable {
    public final UpdateAvailableObserver owner;
    public UpdateDownloadTask(UpdateAvailableObserver s) {owner=s;}

    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppState.instance.urlToOpen.postValue(Gopher.getDownloadURL());
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.viewModel.toastMessage.postValue(owner.activity.getString(R.string.download_failed) + e.toString());
                }
            }
        }).start();
    }
}
