/*
 * Runs a small AsyncTaskEx subclass that records the order of its callbacks and the thread each
 * ran on, then drives Robolectric's main looper until the result is delivered.
 */
package base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The background work runs off the main thread; its result comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskExTest {

    static class Task extends AsyncTaskEx<String, Void, String> {
        final List<String> calls = new ArrayList<String>();
        /**
         * Volatile because doInBackground sets it on the worker thread and the test reads it from
         * another thread.
         */
        volatile Thread worker;
        Thread resultThread;

        @Override
        protected void onPreExecute() {
            calls.add("pre");
        }

        @Override
        protected String doInBackground(String... params) {
            worker = Thread.currentThread();
            // Joins the first two arguments, so ("a", "b") gives "ab".
            return params[0] + params[1];
        }

        @Override
        protected void onPostExecute(String result) {
            resultThread = Thread.currentThread();
            calls.add("post " + result);
        }
    }

    @Test
    public void resultIsPostedBackToTheMainThread() throws InterruptedException {
        Task task = new Task();
        task.execute("a", "b");
        // onPreExecute has already run inside execute, on the calling thread.
        assertEquals("pre", task.calls.get(0));
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds, so the posted
        // onPostExecute gets run; the loop stops once the second entry appears.
        for (int i = 0; i < 500 && task.calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[pre, post ab]", task.calls.toString());
        assertNotSame(Looper.getMainLooper().getThread(), task.worker);
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
    }
}
