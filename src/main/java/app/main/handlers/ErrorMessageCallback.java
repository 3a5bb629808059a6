/*
 * String callback that forwards an error text into the login view model's errorMessage.
 */
package app.main.handlers;

import gopher.OnStringCallback;

public class ErrorMessageCallback implements OnStringCallback {
    public final LoginViewModel viewModel;
    public ErrorMessageCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void onString(String error) {
        // Posted, so it may arrive from a worker thread.
        viewModel.errorMessage.postValue(error);
    }
}
