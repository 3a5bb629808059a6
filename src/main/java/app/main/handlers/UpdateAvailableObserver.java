/*
 * Shows an update dialog with the observed message when that message is non-empty. Its download
 * button runs UpdateDownloadTask, which reaches viewModel and activity through this observer, and
 * the close button has no action.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import app.util.CoreUtil;
import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class UpdateAvailableObserver implements Observer {
    public final MainViewModel viewModel;
    public final MainActivity activity;

    @Override
    public void onChanged(Object o) {
        String msg=(String) o;
        // No dialog is shown when CoreUtil.isNullOrEmpty accepts the message.
        if (!CoreUtil.isNullOrEmpty(msg)){
            activity.showAlert(activity.getString(R.string.update_available), msg, activity.getString(R.string.download_now), new UpdateDownloadTask(this), activity.getString(R.string.close), null, null);
        }
    }

    public UpdateAvailableObserver(MainViewModel m, MainActivity a) {
        viewModel =m; activity=a;
    }
}
