package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * The end of a background operation: the worker calls complete(), the user may cancel(), and
 * the caller waits for either.
 */
public class ProgressMonitor {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile boolean cancelled;

    public void complete() {
        done.countDown();
    }

    public void cancel() {
        cancelled = true;
        done.countDown();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    // an interrupted wait counts as cancelled
    public void waitForCompletion() throws OperationCancelledException {
        try {
            done.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new OperationCancelledException();
        }
        if (cancelled) {
            throw new OperationCancelledException();
        }
    }
}
