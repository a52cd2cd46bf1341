package base.util;

/**
 * What AsyncTaskEx posts to its handler: the task and the data of the message (the result, or
 * the progress values).
 */
class AsyncTaskResult {

    final AsyncTaskEx task;

    final Object[] data;

    AsyncTaskResult(AsyncTaskEx task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
