package app.main.handlers;

import gopher.OnStringCallback;

public class ToastMessageCallback implements OnStringCallback {
    public final SettingsViewModel presenter;

    public ToastMessageCallback(SettingsViewModel e) {presenter=e;}

    @Override
    public void onString(String msg) {
        // The message is routed into toastMessage, just as StatusMessageCallback does.
        presenter.toastMessage.postValue(msg);
    }
}
