/*
 * Observer that starts CoreService when the observed Boolean passes CoreUtil.isTrue; otherwise
 * nothing happens.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import android.content.Intent;

import io.github.qualedor.jywjl.CoreService;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import app.util.CoreUtil;

public class StartServiceObserver implements Observer {
    public final MainActivity activity;
    public StartServiceObserver(MainViewModel viewModel, MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(Object o) {
        Boolean b = (Boolean) o;
        if (CoreUtil.isTrue(b)) {
            // startService uses an explicit Intent, and each new true value calls it again.
            activity.startService(new Intent(activity, CoreService.class));
        }
    }
}
