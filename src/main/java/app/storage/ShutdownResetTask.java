package app.storage;

/**
 * Runs after a shutdown: once the activities and the service have seen the flag, it is cleared, so
 * a later start of the app is not finished at once.
 */
public class ShutdownResetTask implements Runnable {
    public final AppState state;

    public ShutdownResetTask(AppState state) {
        this.state = state;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        state.shutdownRequested.postValue(Boolean.FALSE);
    }
}
