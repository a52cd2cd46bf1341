/*
 * Wraps a background callable so that, on completion, its outcome goes to AsyncTaskEx.handler as
 * message 1 carrying the result, or message 3 on cancellation; failures inside the callable are
 * rethrown as RuntimeException instead.
 */
package base.util;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class AsyncTaskFuture extends FutureTask {

    final AsyncTaskEx task;

    AsyncTaskFuture(final AsyncTaskEx task,
            final Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        Object result = null;
        try {
            // get() cannot block here because FutureTask calls done() only after completion; after
            // an interrupt, a null result is still posted.
            result = get();
        } catch (final InterruptedException e) {
            Log.w("AsyncTaskEx", e);
        } catch (final ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (final CancellationException e) {
            // 3: cancelled
            AsyncTaskEx.handler.obtainMessage(3,
                    new AsyncTaskResult(task, (Object[]) null)).sendToTarget();
            return;
        } catch (final Throwable t) {
            throw new RuntimeException("An error occured while executing doInBackground()", t);
        }

        // 1: post result
        AsyncTaskEx.handler.obtainMessage(1,
                new AsyncTaskResult(task, result)).sendToTarget();
    }
}
