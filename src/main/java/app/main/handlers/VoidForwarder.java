/*
 * Callback that answers each onVoid by asking the owning MainViewModel to load user info again.
 */
package app.main.handlers;

import gopher.OnVoidCallback;

public class VoidForwarder implements OnVoidCallback {
    public final MainViewModel owner;

    public VoidForwarder(MainViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onVoid() {
        owner.loadUserInfo();
    }
}
