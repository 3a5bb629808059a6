/*
 * Callback whose onVoid does nothing; the settings view model argument is ignored.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class IdleVoidCallback implements OnVoidCallback {
    public IdleVoidCallback(SettingsViewModel e) {
    }

    @Override
    public void onVoid() {
        //nothing
    }
}
