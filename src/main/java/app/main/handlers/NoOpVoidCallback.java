package app.main.handlers;

import gopher.OnVoidCallback;

/**
 * Takes an owner but keeps nothing, and onVoid does nothing.
 */
public class NoOpVoidCallback implements OnVoidCallback {
    public NoOpVoidCallback(SettingsViewModel owner) {
    }

    @Override
    public void onVoid() {
    }
}
