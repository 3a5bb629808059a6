/*
 * When the observed flag is true, marks the view model as logged out, opens the login screen and
 * finishes the main activity so it is left behind.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import io.github.qualedor.jywjl.activity.login.LoginActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class LogoutObserver implements Observer {
    public final MainViewModel viewModel;
    public final MainActivity activity;

    @Override
    public void onChanged(Object u) {
        if ((Boolean) u){
            viewModel.loggedOut.postValue(true);
            activity.startActivityWithCallback(LoginActivity.class, null, null);
            activity.finish();
        }
    }

    public LogoutObserver(MainViewModel m, MainActivity a) {
        viewModel =m; activity=a;
    }
}
