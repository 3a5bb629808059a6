package app.callbacks;

/**
 * boolean flag callback
 */
public interface BooleanCallback {
    /**
     * Receives one boolean flag value.
     */
    void onFlag(boolean value);
}
