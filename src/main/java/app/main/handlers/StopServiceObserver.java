/*
 * Observer that stops CoreService when the observed flag is true and does nothing when it is
 * false.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import android.content.Intent;

import io.github.qualedor.jywjl.CoreService;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class StopServiceObserver implements Observer {
    public final MainActivity activity;
    public StopServiceObserver(MainViewModel viewModel, MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(Object o) {
        // The value is unboxed directly into a primitive boolean.
        boolean b = (Boolean) o;
        if (b) activity.stopService(new Intent(activity, CoreService.class));
    }
}
