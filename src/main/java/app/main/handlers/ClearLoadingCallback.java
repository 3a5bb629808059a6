/*
 * Void callback that clears the login screen's loading flag.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class ClearLoadingCallback implements OnVoidCallback {
    public final LoginViewModel viewModel;
    public ClearLoadingCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void onVoid() {
        // postValue lets this run from any thread.
        viewModel.loading.postValue(false);
    }
}
