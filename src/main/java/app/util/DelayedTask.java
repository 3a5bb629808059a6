package app.util;

public class DelayedTask {
    public int state;
    public Runnable action;

    // the delay is not stored; DelayedRunner waits a fixed time
    public DelayedTask(long delay, Runnable action) {
        // Starts at 0; DelayedRunner sets it to 0 again after the action.
        state = 0;
        this.action = action;
    }
}
