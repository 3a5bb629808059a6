/*
 * After a successful registration, saves the request's username, email and password plus the
 * returned token into AppSettings, then posts success to the login view model.
 */
package app.main.handlers;

import gopher.OnStringCallback;
import gopher.UserRegisterRequest;

import app.storage.AppSettings;

public class RegisterCallback implements OnStringCallback {

    public final LoginViewModel viewModel;
    public final UserRegisterRequest request;

    public RegisterCallback(LoginViewModel viewModel, UserRegisterRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onString(final String token) {
        AppSettings as = AppSettings.instance;
        as.username.postValue(request.getUsername());
        as.email.postValue(request.getEmail());
        as.password.postValue(request.getPassword());
        as.setToken(token);
        // This is the same success flag a login sets, so LoginSuccessObserver handles both.
        viewModel.success.postValue(true);
    }
}
