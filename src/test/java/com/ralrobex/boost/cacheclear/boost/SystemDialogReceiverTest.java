/*
 * Robolectric test, run under BaseApplication, of how SystemDialogWatcher reacts to
 * ACTION_CLOSE_SYSTEM_DIALOGS. A Subscriber on the default EventBus counts each BoostHelper event
 * it receives. closeDialogs sends the broadcast with an optional reason, then idles the main
 * looper so the receiver runs before each count is checked. Events flow only between register and
 * unregister on the watcher.
 */
package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import base.android.app.BaseApplication;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A registered watcher turns Home and Recents (the system dialogs closing for those reasons) into
 * a BoostHelper event, which stops a running battery boost; other reasons and an unregistered
 * watcher post nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SystemDialogReceiverTest {

    /**
     * JUnit makes a new test instance per test method, so the count starts at zero for each one.
     */
    private final Subscriber subscriber = new Subscriber();

    /**
     * The EventBus used here finds handlers by the public onEvent method name and its parameter
     * type, so this class and method must stay public.
     */
    public static class Subscriber {
        int events;

        public void onEvent(BoostHelper event) {
            events++;
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so the subscriber is removed to keep it from counting
        // a later test's events.
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void homeAndRecentsPostBoostHelperWhileRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        SystemDialogWatcher watcher = new SystemDialogWatcher(context);
        watcher.register();

        closeDialogs(context, "homekey");
        closeDialogs(context, "recentapps");
        // One event each for "homekey" and "recentapps" gives 2.
        assertEquals(2, subscriber.events);

        closeDialogs(context, "globalactions");
        closeDialogs(context, null);
        // "globalactions" and a missing reason leave the count at 2.
        assertEquals(2, subscriber.events);

        watcher.unregister();
        closeDialogs(context, "homekey");
        // After unregister the same "homekey" broadcast adds nothing.
        assertEquals(2, subscriber.events);
    }

    private static void closeDialogs(Context context, String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // A null reason leaves the extra out entirely, rather than storing a null value.
        if (reason != null) {
            intent.putExtra("reason", reason);
        }
        context.sendBroadcast(intent);
        // Delivery is queued on the main looper; idling runs the receiver synchronously before the
        // caller checks counts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
