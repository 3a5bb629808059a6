package app.callbacks;

import b.o.q;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * Shows each non-empty string as a message.
 */
public class NonEmptyStringObserver implements q {
    public final BaseActivity activity;

    public NonEmptyStringObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Object t) {
        String s = (String) t;
        // Empty strings are dropped so that a cleared value shows nothing.
        if (!s.isEmpty()) {
            activity.showMessage(s);
        }
    }
}
