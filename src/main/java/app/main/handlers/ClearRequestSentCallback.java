/*
 * Void callback that resets the login view model's requestSent flag to false.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class ClearRequestSentCallback implements OnVoidCallback {

    public final LoginViewModel viewModel;

    public ClearRequestSentCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onVoid() {
        // Posted, so any thread may call it.
        viewModel.requestSent.postValue(false);
    }
}
