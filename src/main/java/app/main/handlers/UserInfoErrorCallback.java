/*
 * Forwards each string it receives to the owner's toastMessage with postValue, so it may be called
 * off the main thread.
 */
package app.main.handlers;

import gopher.OnStringCallback;

public class UserInfoErrorCallback implements OnStringCallback {
    public final SettingsViewModel owner;
    public UserInfoErrorCallback(SettingsViewModel owner) {
        this.owner = owner;
    }
    /**
     * The received string goes into owner.toastMessage.
     */
    @Override
    public void onString(final String r) {
        owner.toastMessage.postValue(r);
    }
}
