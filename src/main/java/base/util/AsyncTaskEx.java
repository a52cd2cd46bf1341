package base.util;

import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask: onPreExecute runs on the calling thread, doInBackground on a pool thread,
 * and onPostExecute or onCancelled through the handler, on the thread that first loaded this
 * class (the main thread in the app).
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {

    static final AsyncTaskHandler handler = new AsyncTaskHandler();

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final AsyncTaskFuture future;

    private Params[] params;

    public AsyncTaskEx() {
        future = new AsyncTaskFuture(this, new Callable<Result>() {
            @Override
            public Result call() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                return doInBackground(params);
            }
        });
    }

    /**
     * Called by the handler with the outcome of doInBackground.
     */
    static void finish(AsyncTaskEx task, Object result) {
        task.onPostExecute(result);
    }

    public final AsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        onPreExecute();
        // Set before the task is handed to the pool, so the worker sees it.
        this.params = params;
        executor.execute(future);
        return this;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }
}
