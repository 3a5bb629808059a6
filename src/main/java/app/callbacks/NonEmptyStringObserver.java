/*
 * Shows each non-empty string from the observed LiveData as a toast on the activity. An empty
 * string produces no toast.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import io.github.qualedor.jywjl.kit.BaseActivity;

public class NonEmptyStringObserver implements Observer {
    public final BaseActivity activity;

    public NonEmptyStringObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object t) {
        String s = (String) t;
        if (!s.isEmpty()) {
            activity.showToast(s);
        }
    }
}
