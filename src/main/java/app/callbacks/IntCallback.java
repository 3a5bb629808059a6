package app.callbacks;

/**
 * Dialog choice callback
 */
public interface IntCallback {
    /**
     * Receives the position of a chosen item.
     */
    void onIndexSelected(int index);
}
