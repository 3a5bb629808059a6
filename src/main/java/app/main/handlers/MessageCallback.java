/*
 * String callback that posts any message into the login view model's errorMessage field, the same
 * field ErrorMessageCallback writes.
 */
package app.main.handlers;

import gopher.OnStringCallback;

public class MessageCallback implements OnStringCallback {

    public final LoginViewModel viewModel;

    public MessageCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onString(final String msg) {
        viewModel.errorMessage.postValue(msg);
    }

}
