/*
 * Completion callback that reloads the settings view model so the screen shows fresh values.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class RefreshVoidCallback implements OnVoidCallback {
    public final SettingsViewModel presenter;

    public RefreshVoidCallback(SettingsViewModel e) {presenter=e;}

    @Override
    public void onVoid() {
        presenter.loadSettings();
    }
}
