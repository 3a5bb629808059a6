package app.main.handlers;

import android.content.Intent;

import io.github.qualedor.jywjl.CoreService;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import core.common.util.CoreUtil;

public class StartServiceObserver implements b.o.q {
    public final MainActivity activity;
    public StartServiceObserver(MainViewModel viewModel, MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Starts CoreService only for true. Null and false do nothing.
     */
    @Override
    public void c(Object o) {
        Boolean b = (Boolean) o;
        if (CoreUtil.isTrue(b)) {
            activity.startService(new Intent(activity, CoreService.class));
        }
    }
}
