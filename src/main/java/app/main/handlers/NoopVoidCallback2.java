/*
 * Callback whose onVoid does nothing; the constructor ignores its SettingsViewModel argument.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class NoopVoidCallback2 implements OnVoidCallback {


    public NoopVoidCallback2(SettingsViewModel owner) {
    }

    @Override
    public void onVoid() {
        // Do nothing
    }
}
