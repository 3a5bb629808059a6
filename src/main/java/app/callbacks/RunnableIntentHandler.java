/*
 * Adapts a Runnable to IntentCallback. The intent's data is ignored, and the Runnable runs on
 * every onIntent call.
 */
package app.callbacks;

import android.content.Intent;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * runnable callback for an intent without extra data
 */
public class RunnableIntentHandler implements IntentCallback {
    public final Runnable runnable;

    public RunnableIntentHandler(BaseActivity activity, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onIntent(Intent data) {
        runnable.run();
    }
}
