package app.main.handlers;

import gopher.OnStringCallback;

/**
 * Hands every string it receives, unchanged, to target.toastMessage.
 */
public class StringForwarder implements OnStringCallback {
    public final SettingsViewModel target;

    public StringForwarder(SettingsViewModel target) {
        this.target = target;
    }

    @Override
    public void onString(String rsp) {
        target.toastMessage.postValue(rsp);
    }
}
