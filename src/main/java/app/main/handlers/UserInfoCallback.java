/*
 * Copies the username and email from a fetched user record into the settings view model's LiveData
 * fields; the id argument is not read.
 */
package app.main.handlers;

import gopher.OnUserGetCallback;
import gopher.UserGetResponse;

public class UserInfoCallback implements OnUserGetCallback {
    public final SettingsViewModel owner;
    public UserInfoCallback(SettingsViewModel owner) {
        this.owner = owner;
    }
    @Override
    public void onUserGet(final UserGetResponse r, long id) {
        owner.username.postValue(r.getUsername());
        owner.email.postValue(r.getEmail());
    }
}
