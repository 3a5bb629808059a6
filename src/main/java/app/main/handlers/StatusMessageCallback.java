package app.main.handlers;

import gopher.OnStringCallback;

public class StatusMessageCallback implements OnStringCallback {
    public final SettingsViewModel presenter;

    public StatusMessageCallback(SettingsViewModel e) {presenter=e;}

    @Override
    public void onString(String msg) {
        // The message goes to toastMessage, as it does in ToastMessageCallback.
        presenter.toastMessage.postValue(msg);
    }
}
