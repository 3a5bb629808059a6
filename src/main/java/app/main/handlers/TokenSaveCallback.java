/*
 * Stores the string it receives as the new token, then reloads the settings view model.
 */
package app.main.handlers;

import app.storage.AppSettings;
import gopher.OnStringCallback;

public class TokenSaveCallback implements OnStringCallback {
    public final SettingsViewModel presenter;

    public TokenSaveCallback(SettingsViewModel e) {presenter=e;}

    @Override
    public void onString(String s) {
        AppSettings.instance.setToken(s);
        presenter.loadSettings();
    }
}
