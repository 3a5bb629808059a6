package app.callbacks;

import android.content.Intent;

/**
 * callback for intent result
 */
public interface IntentCallback {
    /**
     * Receives the Intent delivered as a result.
     */
    void onIntent(Intent data);
}
