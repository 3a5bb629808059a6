package app.callbacks;

/**
 * callback for a picked file
 */
public interface FileCallback extends EmptyCallback {
    /**
     * Receives the path of the picked file.
     */
    void onPath(String path);
}
