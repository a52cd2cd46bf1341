package com.ralrobex.boost.cacheclear.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The list of captured notifications, opened from the summary notification: newest first; a swipe
 * deletes one and updates 1000; a tap opens its app and deletes it; "clear all" empties the table,
 * cancels 1000 and shows the result; back opens the main screen; without access the guide opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    private static NotificationBean bean(String pkg, int id, String title, long time) {
        NotificationBean bean = new NotificationBean();
        bean.setPkg(pkg);
        bean.setId(id);
        bean.setKey("0|" + pkg + "|" + id);
        bean.setTitle(title);
        bean.setContent(title + " text");
        bean.setPostTime(time);
        return bean;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ArrayList<String> storedTitles(NotificationDatabase database) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        database.handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ArrayList<String> titles = new ArrayList<>();
        for (NotificationBean bean : database.getAllNotifications()) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    private static ArrayList<String> shownTitles(ListView list) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static void swipeRight(ListView list, View row) {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float x = at[0] + 10;
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + list.getWidth() / 2f, y, 0));
        idle(1000);
    }

    @Test
    public void listSwipeTapClearAllAndBack() throws Exception {
        AppSettingActivityTest.dropSingletons();
        // Animations an earlier test's app left would hold up the swipe's frames.
        ValueAnimator.clearAllAnimations();
        TestApps.installLauncherApp(app, "com.example.chat", "Chat", 0);
        TestApps.install(app, "com.example.sync", "Sync", 0);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitor.class.getName());
        NotificationPrefs.getInstance(app).setBoolean("is_muted_enable", true);
        NotificationDatabase database = NotificationDatabase.getInstance(app);
        database.insertNotification(bean("com.example.chat", 1, "Old", 1700000001000L));
        database.insertNotification(bean("com.example.chat", 3, "Newest", 1700000003000L));
        database.insertNotification(bean("com.example.chat", 2, "Middle", 1700000002000L));
        database.insertNotification(bean("com.example.chat", 4, "Last", 1600000000000L));
        database.insertNotification(bean("com.example.sync", 5, "Sync", 1700000002500L));

        ActivityController<NotificationListActivity> controller = Robolectric.buildActivity(
                NotificationListActivity.class, new Intent(app, NotificationListActivity.class).putExtra("from", 2)).setup();
        NotificationListActivity screen = controller.get();
        for (int i = 0; i < 500 && screen.listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle(10);
        }
        ListView list = screen.listView;
        assertEquals(Arrays.asList("Newest", "Sync", "Middle", "Old", "Last"), shownTitles(list));

        // A swipe to the right deletes the row and updates the summary.
        swipeRight(list, list.getChildAt(0));
        assertEquals(Arrays.asList("Sync", "Middle", "Old", "Last"), shownTitles(list));
        assertEquals(Arrays.asList("Old", "Middle", "Last", "Sync"), storedTitles(database));
        assertNotNull(shadowOf(nm).getNotification(1000));

        // A tap on a notification of an app without a launcher screen opens nothing and deletes it.
        shadowOf(app).clearNextStartedActivities();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("Middle", "Old", "Last"), shownTitles(list));

        // A tap opens the app (no content intent is kept in storage) and deletes the row.
        shadowOf(app).clearNextStartedActivities();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.chat", opened.getComponent().getPackageName());
        assertEquals(Arrays.asList("Old", "Last"), shownTitles(list));
        assertEquals(Arrays.asList("Old", "Last"), storedTitles(database));

        // "Clear all" animates the rows out, then empties the table and shows the result.
        screen.findViewById(R.id.title).performClick();
        // The test draws the frames, with the frame time a window would set.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(list, "mAttachInfo");
        for (int i = 0; i < 10; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            screen.getWindow().getDecorView().draw(new Canvas(frame));
            idle(100);
        }
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(new ArrayList<String>(), storedTitles(database));
        assertNull(shadowOf(nm).getNotification(1000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result_view).getVisibility());
        assertEquals(app.getString(R.string.result_notification_activity_title),
                ((TextView) screen.findViewById(R.id.result_tips)).getText().toString());
        // The result animation runs to its end, where the caps view is scaled in.
        idle(10000);
        assertNotNull(screen.findViewById(R.id.advance_sprit_light_caps_view).getAnimation());

        // Back opens the main screen on the toolbox tab, as it was not opened from there.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("tab_index", 0));

        // Without listener access the screen hands over to the guide.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationListActivity again = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(app, NotificationListActivity.class).putExtra("from", 1)).setup().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
