/*
 * Accepts an onVoid call and does nothing; the constructor argument is not stored.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class NoopVoidCallback implements OnVoidCallback {

    public NoopVoidCallback(MainViewModel viewModel) {

    }

    @Override
    public void onVoid() {

    }
}
