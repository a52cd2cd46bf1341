/*
 * Runs a recording subclass of ModernAsyncTask under Robolectric and checks its lifecycle. The
 * background step must run on a worker thread, while the pre, progress, post and cancel callbacks
 * are logged in order and the result callbacks land on the main looper's thread. The main looper's
 * queued messages run only when a test idles it, so idleUntilFinished drains that queue in a
 * polling loop until the task reports FINISHED. One test parks the worker on a latch so that
 * cancel(true) reaches a task still inside doInBackground; another checks that execute is refused
 * both while the task runs and after it ends.
 */
package swift.android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A task runs its work off the main thread and reports back on it, or reports cancellation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModernAsyncTaskTest {

    /**
     * Appends one entry to events per callback, so a test can compare their order against a fixed
     * list; the worker only sets the volatile fields and the started latch.
     */
    private static class RecordingTask extends ModernAsyncTask<Integer, Integer, String> {
        final List<String> events = new ArrayList<>();
        /**
         * Never counted down in these tests, so a task with waitForRelease set leaves await only
         * by interruption, and then returns "interrupted".
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Counted down once the worker is inside doInBackground, so a test can wait until the
         * background step has really begun before cancelling.
         */
        final CountDownLatch started = new CountDownLatch(1);
        /**
         * Written on the worker and read on the test thread, hence volatile; the test sets
         * waitForRelease before execute.
         */
        volatile Thread workerThread;
        volatile boolean waitForRelease;
        /**
         * Written by onPostExecute or onCancelled; tests check that it is the main looper's
         * thread.
         */
        Thread resultThread;
        String result;

        @Override
        protected void onPreExecute() {
            events.add("pre");
        }

        @Override
        protected String doInBackground(Integer... params) {
            workerThread = Thread.currentThread();
            started.countDown();
            if (waitForRelease) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    return "interrupted";
                }
            }
            // Publishes the first parameter, so execute(2, 3) logs "progress 2" before "post".
            publishProgress(params[0]);
            // With execute(2, 3) this gives "sum=5"; fewer than two parameters would throw
            // ArrayIndexOutOfBoundsException.
            return "sum=" + (params[0] + params[1]);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            events.add("progress " + values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            events.add("post");
            this.result = result;
            resultThread = Thread.currentThread();
        }

        @Override
        protected void onCancelled() {
            events.add("cancelled");
            resultThread = Thread.currentThread();
        }
    }

    /**
     * Alternates running queued main-looper messages with short sleeps so the worker's posted
     * result gets delivered; 500 rounds of 10 ms give roughly five seconds before the final
     * assertion fails.
     */
    private static void idleUntilFinished(ModernAsyncTask<?, ?, ?> task) throws InterruptedException {
        for (int i = 0; i < 500 && task.getStatus() != ModernAsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(ModernAsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void resultOfTheBackgroundWorkReachesOnPostExecuteOnTheMainThread() throws Exception {
        RecordingTask task = new RecordingTask();
        assertEquals(ModernAsyncTask.Status.PENDING, task.getStatus());

        task.execute(2, 3);
        assertEquals(ModernAsyncTask.Status.RUNNING, task.getStatus());
        idleUntilFinished(task);

        assertEquals("sum=5", task.result);
        // The worker and the main thread must differ, while the post callback must run on the main
        // one.
        assertTrue(task.workerThread != Looper.getMainLooper().getThread());
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
        assertEquals(List.of("pre", "progress 2", "post"), task.events);
        assertFalse(task.isCancelled());
    }

    @Test
    public void aCancelledTaskGetsOnCancelledInsteadOfOnPostExecute() throws Exception {
        RecordingTask task = new RecordingTask();
        task.waitForRelease = true;
        task.execute(1, 1);
        // Waits so that cancel(true) interrupts a task already blocked in doInBackground rather
        // than one not yet started.
        task.started.await();

        assertTrue(task.cancel(true));
        assertTrue(task.isCancelled());
        idleUntilFinished(task);

        // Only "pre" and "cancelled": the interrupted worker returns before publishProgress, and
        // onPostExecute is skipped, leaving result null.
        assertEquals(List.of("pre", "cancelled"), task.events);
        assertEquals(null, task.result);
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
    }

    @Test
    public void aTaskRunsOnlyOnce() throws Exception {
        RecordingTask task = new RecordingTask();
        task.execute(1, 2);
        try {
            // A second execute while the first still runs must throw IllegalStateException.
            task.execute(1, 2);
            fail("a running task was started again");
        } catch (IllegalStateException expected) {
        }
        idleUntilFinished(task);
        try {
            task.execute(1, 2);
            fail("a finished task was started again");
        } catch (IllegalStateException expected) {
        }
    }
}
