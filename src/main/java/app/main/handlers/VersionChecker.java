package app.main.handlers;

import gopher.Gopher;

import io.github.qualedor.jywjl.R;

/**
 * Compares the server version with the built-in one, off the calling thread's result path.
 */
public class VersionChecker implements Runnable {
    public final SettingsViewModel viewModel;

    public VersionChecker(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        try {
            String version = Gopher.getVersion();
            // A newer version posts "v" plus the version to newVersion. Otherwise the
            // already-latest text goes to toastMessage. Failures post nothing.
            if (Gopher.compareVersion(version, "3.5.0") > 0) {
                viewModel.newVersion.postValue("v" + version);
            } else {
                viewModel.toastMessage.postValue(viewModel.activity.getString(R.string.already_latest_version));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
