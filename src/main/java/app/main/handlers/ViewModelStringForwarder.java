/*
 * Sends each string from a Gopher string callback to the main view model's errorMessage through
 * postValue, which works from any thread.
 */
package app.main.handlers;

import gopher.OnStringCallback;

public class ViewModelStringForwarder implements OnStringCallback {
    public final MainViewModel viewModel;

    public ViewModelStringForwarder(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onString(String message) {
        viewModel.errorMessage.postValue(message);
    }

}
