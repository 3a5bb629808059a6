/*
 * Serves as the download action of the update alert. It starts a separate thread that asks Gopher
 * for the download URL and posts it to the settings view model.
 */
package app.main.handlers;

import gopher.Gopher;

import io.github.qualedor.jywjl.R;

public class DownloadUrlFetcher implements Runnable {

    public final UpdateObserver owner;

    public DownloadUrlFetcher(UpdateObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The fetch runs on its own thread so run returns at once. Both the result and the error
        // are delivered with postValue.
        Thread thread1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = Gopher.getDownloadURL();
                    // owner.owner is the SettingsViewModel. On failure, toastMessage gets the
                    // failure text plus the exception.
                    owner.owner.downloadUrl.postValue(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    owner.owner.toastMessage.postValue(owner.activity.getString(R.string.download_failed) + ex.toString());
                }
            }
        });
        thread1.start();
    }

}
