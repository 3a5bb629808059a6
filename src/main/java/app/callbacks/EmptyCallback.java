package app.callbacks;

/**
 * empty callback
 */
public interface EmptyCallback {
}
