/*
 * When the observed flag passes CoreUtil.isTrue, stops CoreService, opens the login screen and
 * finishes the settings activity. The view model given to the constructor is not kept.
 */
package app.main.handlers;

import android.content.Intent;

import androidx.lifecycle.Observer;
import app.util.CoreUtil;
import io.github.qualedor.jywjl.CoreService;
import io.github.qualedor.jywjl.activity.login.LoginActivity;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

public class SettingsLogoutObserver implements Observer {
    public final SettingsActivity activity;

    @Override
    public void onChanged(Object u) {
        if (CoreUtil.isTrue((Boolean) u)){
            activity.stopService(new Intent(activity, CoreService.class));
            activity.startActivityWithCallback(LoginActivity.class, null, null);
            activity.finish();
        }
    }

    public SettingsLogoutObserver(SettingsViewModel s, SettingsActivity activity) {
        this.activity=activity;
    }
}
