/*
 * A Runnable that, when run, cancels a still-pending Future with interruption, logs a warning
 * under the BillingClient tag, and then runs an optional timeout action. If the future has already
 * finished or been cancelled, it does nothing.
 */
package billing;

import android.util.Log;

import java.util.concurrent.Future;

public final class TimeoutCancelTask implements Runnable {
    public final Future task;
    public final Runnable timeoutAction;

    public TimeoutCancelTask(Future future, Runnable runnable) {
        this.task = future;
        this.timeoutAction = runnable;
    }

    @Override
    public final void run() {
        Future future = this.task;
        if (!future.isDone() && !future.isCancelled()) {
            Runnable runnable = this.timeoutAction;
            // cancel(true) interrupts the task if it is running. The timeout action runs
            // afterwards whatever cancel returns.
            future.cancel(true);
            Log.w("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
