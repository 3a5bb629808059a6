/*
 * Observer that, on each change, starts a background VipExpiryChecker unless the main view model
 * is currently loading; the observed value itself is not used.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import app.util.CoreUtil;

import io.github.qualedor.jywjl.activity.main.MainActivity;

public class VipCheckObserver implements Observer {
    public final MainViewModel viewModel;
    public final MainActivity activity;
    public VipCheckObserver(MainViewModel viewModel, MainActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean b = (Boolean) o;
        if (!CoreUtil.isTrue(viewModel.loading.getValue())) {
            // A new thread is started each time, and the checker reads the view model and activity
            // through this observer.
            new Thread(new VipExpiryChecker(this)).start();
        }
    }
}
