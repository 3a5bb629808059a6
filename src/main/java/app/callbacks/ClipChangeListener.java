/*
 * Relays the clipboard's primary-clip-changed event to a stored Runnable. A null Runnable makes
 * the event do nothing, and the activity argument is not kept.
 */
package app.callbacks;

import android.content.ClipboardManager;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * clipboard change listener
 */
public class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final Runnable runnable;

    public ClipChangeListener(BaseActivity activity, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onPrimaryClipChanged() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
