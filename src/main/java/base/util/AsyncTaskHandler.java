/*
 * Runs task callbacks on the handler's thread from messages AsyncTaskFuture posts: 1 finishes with
 * a result, 2 reports progress, 3 signals cancellation.
 */
package base.util;

import android.os.Handler;
import android.os.Message;

class AsyncTaskHandler extends Handler {

    @Override
    public void handleMessage(final Message msg) {
        final AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
            case 1: // post result
                // Only data[0] is passed, as a result message holds one object.
                AsyncTaskEx.finish(result.task, result.data[0]);
                break;
            case 2: // post progress
                result.task.onProgressUpdate(result.data);
                break;
            case 3: // cancelled
                result.task.onCancelled();
                break;
            default:
                break;
        }
    }
}
