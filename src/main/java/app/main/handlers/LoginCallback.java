/*
 * On a successful login, stores the request's username and password and the returned token in the
 * global AppSettings, then marks the login view model as successful.
 */
package app.main.handlers;

import gopher.OnStringCallback;
import gopher.UserLoginRequest;

import app.storage.AppSettings;

public class LoginCallback implements OnStringCallback {

    public final LoginViewModel viewModel;
    public final UserLoginRequest request;

    public LoginCallback(LoginViewModel viewModel, UserLoginRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onString(String token) {
        AppSettings settings = AppSettings.instance;
        settings.username.postValue(request.getUsername());
        settings.password.postValue(request.getPassword());
        settings.setToken(token);
        // success is posted last, after all the settings calls have been made.
        viewModel.success.postValue(true);
    }
}
