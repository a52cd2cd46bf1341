/*
 * Checks the activation gate with a Robolectric application context. A fresh context gives false.
 * Writing true under the checker's own preference file name and key flips the result, so the gate
 * follows that stored boolean.
 */
package com.ralrobex.boost.cacheclear.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The activated-install gate: closed on a fresh install, open only once its state is set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStateCheckerTest {

    @Test
    public void aFreshInstallIsNotActivated() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppStateChecker.isActivated(context));
    }

    @Test
    public void theGateReadsTheStoredState() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() stores the flag synchronously, so it is on disk and in memory before
        // isActivated reads it on the next line.
        context.getSharedPreferences(AppStateChecker.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AppStateChecker.KEY_ACTIVATED, true).commit();
        assertTrue(AppStateChecker.isActivated(context));
    }
}
