/*
 * Runs doInBackground on a shared static thread pool and hands results back through one
 * main-looper Handler. execute moves status from PENDING to RUNNING, calls onPreExecute on the
 * caller's thread, then submits the FutureTask. Its Callable posts a result Delivery, and the
 * handler then calls finish, which picks onCancelled or onPostExecute and sets FINISHED. The
 * cancelled and taskInvoked flags are shared between the caller, worker and main threads.
 */
package swift.android.os;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An AsyncTask that runs doInBackground on its own thread pool and delivers progress, the result
 * and cancellation on the main thread. Each task runs once.
 */
public abstract class ModernAsyncTask<Params, Progress, Result> {

    private static final String LOG_TAG = "ModernAsyncTask";

    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ModernAsyncTask #" + count.getAndIncrement());
        }
    };

    /**
     * Bounded at 10: the executor adds threads beyond the core 5 only once this queue is full, and
     * rejects work when 128 threads are busy and 10 tasks wait.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(10);

    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);

    /**
     * Created lazily by getHandler, shared by all tasks and guarded by the class lock.
     */
    private static Handler handler;

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    private final FutureTask<Result> future;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Lets done tell whether call already posted a result, so a result is never posted twice.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    /**
     * Volatile because execute writes it on the caller thread, finish writes it on the main
     * thread, and getStatus reads it from any thread.
     */
    private volatile Status status = Status.PENDING;
    /**
     * Set just before the future goes to the executor, which makes it visible to the worker thread
     * reading it in call.
     */
    private Params[] params;

    public ModernAsyncTask() {
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                taskInvoked.set(true);
                Result result = null;
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    result = doInBackground(params);
                } catch (Throwable t) {
                    // A throw from doInBackground marks the task cancelled, so finish calls
                    // onCancelled, and the throwable reaches done as an ExecutionException.
                    cancelled.set(true);
                    throw t;
                } finally {
                    // Posts even after a throw, with a null result, so once call has started the
                    // main thread always gets a finish call.
                    postResult(result);
                }
                return result;
            }
        }) {
            @Override
            protected void done() {
                try {
                    // After a normal run taskInvoked is true, so this only reads the result and
                    // posts nothing.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occurred while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // Cancelled before call started: taskInvoked is false, so a null result is
                    // posted and finish runs onCancelled.
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    private static Handler getHandler() {
        synchronized (ModernAsyncTask.class) {
            if (handler == null) {
                // Bound to the main looper, so finish and onProgressUpdate run on the main thread
                // whatever thread posted.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    public void handleMessage(Message msg) {
                        Delivery delivery = (Delivery) msg.obj;
                        if (msg.what == MESSAGE_POST_RESULT) {
                            // A result Delivery holds a one-element array wrapping the single
                            // Result from postResult.
                            delivery.task.finish(delivery.data[0]);
                        } else if (msg.what == MESSAGE_POST_PROGRESS) {
                            delivery.task.onProgressUpdate(delivery.data);
                        }
                    }
                };
            }
            return handler;
        }
    }

    private void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    private void postResult(Result result) {
        getHandler().obtainMessage(MESSAGE_POST_RESULT, new Delivery<>(this, result)).sendToTarget();
    }

    public final Status getStatus() {
        return status;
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

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * The flag is set first, so even when the future has already completed, a result still queued
     * on the handler leads to onCancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final ModernAsyncTask<Params, Progress, Result> execute(Params... params) {
        if (status != Status.PENDING) {
            if (status == Status.RUNNING) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            }
            throw new IllegalStateException("Cannot execute task: the task has already been executed "
                    + "(a task can be executed only once)");
        }
        status = Status.RUNNING;
        onPreExecute();
        this.params = params;
        THREAD_POOL_EXECUTOR.execute(future);
        return this;
    }

    @SafeVarargs
    public final void publishProgress(Progress... values) {
        // Progress is dropped once cancel sets the flag; messages already queued are still
        // delivered.
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new Delivery<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the main thread, and status becomes FINISHED only after the callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    private static class Delivery<Data> {
        final ModernAsyncTask task;
        final Data[] data;

        @SafeVarargs
        Delivery(ModernAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
