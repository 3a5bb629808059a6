/*
 * Observer for the login success flag: on true it opens the main activity and finishes the login
 * one.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import io.github.qualedor.jywjl.activity.login.LoginActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class LoginSuccessObserver implements Observer {
    public final LoginActivity activity;
    public LoginSuccessObserver(LoginViewModel viewModel, LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object on) {
        Boolean success = (Boolean) on;
        if (!success) return;
        activity.startActivityWithCallback(MainActivity.class, null, null);
        // Finishing here means Back from the main screen does not return to the login screen.
        activity.finish();

    }
}
