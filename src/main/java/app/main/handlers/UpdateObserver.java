/*
 * Shows an update alert whenever a non-empty version string arrives, with the version as the
 * message. The download button runs DownloadUrlFetcher for this observer, and the close button is
 * given a null action.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

public class UpdateObserver implements Observer<String> {

    public final SettingsActivity activity;
    public final SettingsViewModel owner;

    public UpdateObserver(SettingsViewModel viewModel, SettingsActivity activity) {
        this.owner = viewModel;
        this.activity = activity;
    }

    @Override
    public void onChanged(String version) {
        if (!CoreUtil.isNullOrEmpty(version)) {
            activity.showAlert(activity.getString(R.string.update_available), version, activity.getString(R.string.download_now), new DownloadUrlFetcher(this), activity.getString(R.string.close), null, null);
        }
    }

}
