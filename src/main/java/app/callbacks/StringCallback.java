package app.callbacks;

/**
 * callback to set the message string
 */
public interface StringCallback {
    /**
     * Receives one message string.
     */
    void onString(String message);
}
