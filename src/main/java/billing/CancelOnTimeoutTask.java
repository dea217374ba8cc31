/*
 * Runs as a timeout check for a Future. If the future has neither finished nor been cancelled, it
 * cancels it with interruption, logs a warning, and then runs the callback when one was given.
 * Otherwise it does nothing.
 */
package billing;

import java.util.concurrent.Future;

public final class CancelOnTimeoutTask implements Runnable {
    public final Future future;
    public final Runnable timeoutCallback;

    public CancelOnTimeoutTask(Future future, Runnable timeoutCallback) {
        this.future = future;
        this.timeoutCallback = timeoutCallback;
    }

    public final void run() {
        Future future = this.future;
        Runnable runnable = this.timeoutCallback;
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            com.google.android.gms.internal.play_billing.BillingLogger.warning("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
