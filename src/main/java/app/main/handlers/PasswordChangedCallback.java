/*
 * After a password change, shows a re-login notice, clears the saved token to an empty string and
 * flags loggedOut; the new token passed in is ignored.
 */
package app.main.handlers;

import app.storage.AppSettings;
import gopher.OnStringCallback;

import io.github.qualedor.jywjl.R;

public class PasswordChangedCallback implements OnStringCallback {
    public final SettingsViewModel presenter;

    public PasswordChangedCallback(SettingsViewModel e) {presenter=e;}

    @Override
    public void onString(String newToken) {
        presenter.toastMessage.postValue(presenter.activity.getString(R.string.password_changed_login_require));
        AppSettings.instance.setToken("");
        presenter.loggedOut.postValue(true);
    }
}
