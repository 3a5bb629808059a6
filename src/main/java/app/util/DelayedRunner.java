/*
 * Sleeps three seconds, then runs the task's action and resets the task's state to 0.
 */
package app.util;

public class DelayedRunner implements Runnable {

    private final DelayedTask task;

    public DelayedRunner(DelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000L);
            task.action.run();
            // Reached only if the sleep is not interrupted and the action returns normally;
            // otherwise state keeps its value.
            task.state = 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
