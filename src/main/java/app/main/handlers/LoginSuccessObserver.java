package app.main.handlers;

import io.github.qualedor.jywjl.activity.login.LoginActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class LoginSuccessObserver implements b.o.q {
    public final LoginActivity activity;
    public LoginSuccessObserver(LoginViewModel viewModel, LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Object on) {
        Boolean success = (Boolean) on;
        // The value is unboxed, so it must not be null. On true, MainActivity is launched and this
        // activity is finished.
        if (!success) return;
        activity.launchActivity(MainActivity.class, null, null);
        activity.finish();

    }
}
