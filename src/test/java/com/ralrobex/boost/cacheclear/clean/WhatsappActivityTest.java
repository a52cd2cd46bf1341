/*
 * Robolectric tests of the chat-media cleaner, run against real files. The media helper writes
 * zero-filled files of a chosen size and age into the folders beside
 * WhatsAppMediaScanner.imagesDir. open() starts WhatsappActivity and waits for its scan, and the
 * tests check the summary rows. They then replay the intent each row starts into GridItemActivity
 * or ListItemActivity, delete through the confirm dialog, and check that the files are gone and
 * the result flows back. The setup empties the media root before each test, so createMedia must
 * run before open() for the scan to find anything. The last test runs SmartReminderService three
 * times and checks when it posts its notification.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;
import com.ralrobex.boost.cacheclear.reminder.SmartReminderService;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

import base.util.FileUtil;
import base.util.format.SizeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WhatsApp cleaner: the media folders sized by category, opened, cleaned; the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {

    /**
     * Set by createMedia, and left null in the test that never calls it.
     */
    private File photoToday;
    private File photoOld;
    private File voiceNote;

    /**
     * Resolves the path against the parent of imagesDir through "../", and the canonical form
     * drops the "..". So "WhatsApp Images/IMG-1.jpg" lands directly in that category's folder, and
     * the file holds size zero bytes.
     */
    private static File media(String path, int size, long age) throws Exception {
        File file = new File(WhatsAppMediaScanner.imagesDir, "../" + path).getCanonicalFile();
        // Creates nested subfolders such as Sent or the voice-note date folder, which the scan is
        // expected to count under their category.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Backdates the modification time by age milliseconds; an age of 0 means now, and three
        // days puts a file in its own day group.
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    /**
     * Runs before every test, so no test sees singletons or files left by another.
     */
    @Before
    public void dropSingletons() throws Exception {
        // These singletons keep the app of an earlier test.
        TestApps.dropSingletons(WhatsAppMediaScanner.class, ReminderAlarm.class, NotificationHelper.class);
        // The media folders outlive an earlier test too.
        FileUtil.deletePath(new File(WhatsAppMediaScanner.imagesDir).getParent());
        // Grants both storage permissions up front, before any screen or service in these tests
        // reads the media folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void createMedia() throws Exception {
        // Photo sizes are 3000 and 5000 bytes, and the voice note is 700, so both categories
        // together hold 8700 bytes.
        photoToday = media("WhatsApp Images/IMG-1.jpg", 3000, 0);
        // Three days old and inside the Sent subfolder, so it is still a photo but falls into an
        // older day group than photoToday.
        photoOld = media("WhatsApp Images/Sent/IMG-2.jpg", 5000, 3 * DateUtils.DAY_IN_MILLIS);
        voiceNote = media("WhatsApp Voice Notes/202650/PTT-1.opus", 700, 0);
    }

    /** Starts the screen as the toolbox does and waits for its scan. */
    private static WhatsappActivity open() throws Exception {
        // The explicit component lets Robolectric build the activity from this exact intent,
        // extras included.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from", 2).setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), WhatsappActivity.class));
        // setup() drives create, start and resume, which is where the scan begins.
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class, intent).setup().get();
        // The scan view going GONE is the signal that the scan has finished and the rows are
        // filled.
        BigFilesActivityTest.waitFor(() -> activity.findViewById(R.id.scan_view).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Reads a TextView's current text as a plain String for the assertions.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Full photo flow: the summary row, the grid grouped by day, deleting one day, and the updated
     * row.
     */
    @Test
    public void photosByDayAreDeletedAndTheRowUpdated() throws Exception {
        createMedia();
        WhatsappActivity activity = open();
        // Both photos count, 3000 + 5000 = 8000 bytes, which shows that the Sent subfolder is
        // included.
        assertEquals("2 photos, " + FileSizeFormatter.formatSize(8000), text(activity, R.id.junk_image_name));
        assertEquals("1 voice notes, " + FileSizeFormatter.formatSize(700), text(activity, R.id.junk_voicenote_name));
        // Only photos and voice notes exist here, and the row under R.id.n2 is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.n2).getVisibility());

        // Clicking R.id.n1 starts an activity for result; Robolectric only records it, so the test
        // replays the recorded intent itself.
        activity.findViewById(R.id.n1).performClick();
        // Keeps the request intent, because receiveResult later needs it to route the reply to
        // this request.
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        GridItemActivity grid = Robolectric.buildActivity(GridItemActivity.class, sent).setup().get();
        // One group a day, the newest first.
        assertEquals(2, grid.adapter.getGroupCount());
        // Group 0, child 0 is today's photo, so the newest day sorts first.
        assertEquals(photoToday.getPath(), grid.adapter.getChildItem(0, 0).path);

        // Cleaning nothing only says so.
        grid.findViewById(R.id.btn_clean).performClick();
        // With no item selected, cleaning shows this toast and opens no dialog.
        assertEquals(grid.getString(R.string.dialog_nothing_to_delete_msg), BigFilesActivityTest.toast());

        // Group 1 is the older day holding only photoOld; clicking its header card selects that
        // whole group.
        View header = grid.adapter.getGroupView(1, true, null, grid.groupListView);
        header.findViewById(R.id.list_item_card_view).performClick();
        grid.findViewById(R.id.btn_clean).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deletion runs off the main thread; it is done once the progress dialog is cleared and
        // the result view shows.
        BigFilesActivityTest.waitFor(() -> grid.dialog == null && grid.findViewById(R.id.result_view).isShown());
        assertFalse(photoOld.exists());
        assertTrue(photoToday.exists());
        // The emptied day group is removed from the adapter rather than left with no children.
        assertEquals(1, grid.adapter.getGroupCount());

        // Going back sets the grid's result code and intent.
        grid.onBackPressed();
        // Feeds that result to the summary screen as its activity result, which recomputes the
        // row: 8000 − 5000 = 3000 bytes and one photo.
        shadowOf(activity).receiveResult(sent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals("1 photos, " + FileSizeFormatter.formatSize(3000), text(activity, R.id.junk_image_name));
        // The result animation runs to its end, so none is left running into a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Voice-note flow, through the list screen instead of the grid.
     */
    @Test
    public void voiceNotesListIsCleaned() throws Exception {
        createMedia();
        WhatsappActivity activity = open();
        // The R.id.n4 row opens ListItemActivity for voice notes, again captured as an intent for
        // result.
        activity.findViewById(R.id.n4).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ListItemActivity list = Robolectric.buildActivity(ListItemActivity.class, sent).setup().get();
        assertEquals(1, list.adapter.getCount());

        // findViewById returns the first checkbox layout in the hierarchy, which selects the only
        // row.
        list.findViewById(R.id.checkbox_layout).performClick();
        list.findViewById(R.id.btn_clean).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Done when the progress dialog is gone and the deleted row has left the adapter.
        BigFilesActivityTest.waitFor(() -> list.dialog == null && list.adapter.getCount() == 0);
        assertFalse(voiceNote.exists());
        // Photos stay, because only the selected voice-note entry is deleted.
        assertTrue(photoToday.exists());
        list.onBackPressed();
        // The result intent's "size" extra carries the bytes deleted, here the 700-byte voice
        // note.
        assertEquals(700, shadowOf(list).getResultIntent().getLongExtra("size", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * No createMedia call, so after the setup's deletion the media folders are empty.
     */
    @Test
    public void withoutWhatsappFilesTheScreenSaysSo() throws Exception {
        WhatsappActivity activity = open();
        // The empty-result view shows and the R.id.n1 row stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.n1).getVisibility());
    }

    /**
     * Three runs of the same alarm intent: package not installed, then installed while a cleaner
     * screen is on top, then installed with no tasks. Only the last run posts.
     */
    @Test
    public void reminderPostsTheWhatsappSizeOnlyWhenWhatsappIsInstalled() throws Exception {
        createMedia();
        // The "reminder" extra selects which reminder the service handles.
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), SmartReminderService.class)
                .putExtra("reminder", "WhatsAppScanManage");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // handleIntent runs the service's work synchronously on this thread, so the count can be
        // checked right after.
        Robolectric.buildIntentService(SmartReminderService.class, alarm).create().handleIntent();
        assertEquals(0, shadowOf(manager).size());

        // The shadow package manager only needs a PackageInfo with the package name to report the
        // package as installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        // Not while one of the WhatsApp cleaner's screens is on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), GridItemActivity.class);
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // The shadow ActivityManager reports this task list, with GridItemActivity as its top
        // activity.
        shadowOf(am).setTasks(List.of(top));
        Robolectric.buildIntentService(SmartReminderService.class, alarm).create().handleIntent();
        assertEquals(0, shadowOf(manager).size());

        // An empty task list means no cleaner screen is on top.
        shadowOf(am).setTasks(List.of());
        Robolectric.buildIntentService(SmartReminderService.class, alarm).create().handleIntent();
        // The reminder is posted under notification id 17.
        Notification posted = shadowOf(manager).getNotification(17);
        // The text carries the size of both categories, 3000 + 5000 + 700 = 8700 bytes, formatted
        // with SizeFormatter rather than FileSizeFormatter.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.whatsapp_content,
                SizeFormatter.formatSize(RuntimeEnvironment.getApplication(), 8700)), shadowOf(posted).getContentText().toString());
    }
}
