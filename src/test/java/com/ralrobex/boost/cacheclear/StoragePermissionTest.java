/*
 * Drives MainActivity, the grant screen, BigFilesActivity and the settings guide under Robolectric
 * and checks when they request the two storage permissions and which screen they hand over to.
 * Each screen is started through start, which runs the whole activity setup and then drains the
 * main looper before any assertion. Granting permissions on the shadow application changes what a
 * later start in the same test sees, so the order of grant and start matters.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.clean.BigFilesActivity;
import com.ralrobex.boost.cacheclear.permission.PermissGrantActivity;
import com.ralrobex.boost.cacheclear.permission.PermissGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** Storage permission: asked by MainActivity, the grant screen and the settings guide. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    /**
     * The exact permissions, in order, that the screens must request; assertArrayEquals compares
     * element by element, so a reordered request also fails.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Robolectric gives each test method a fresh application, so permissions granted through it do
     * not carry over to the next test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start, resume and visible; idling the main looper
     * afterwards runs whatever the activity posted during those steps.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainAsksForStorageOnlyWhenMissing() {
        // Nothing is granted yet, so MainActivity must request both storage permissions with
        // request code 1.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        // getLastRequestedPermission belongs to each activity's own shadow, so null on the second
        // instance means that instance requested nothing.
        shadowOf(app).grantPermissions(STORAGE);
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void grantScreenRequestsAndClosesOnAnswer() {
        // Type 1 selects the storage variant of the grant screen, checked through its title text.
        PermissGrantActivity grant = start(PermissGrantActivity.class,
                new Intent(app, PermissGrantActivity.class).putExtra("type", 1));
        assertEquals(app.getString(R.string.permissgrant_content),
                ((TextView) grant.findViewById(R.id.permiss_title1)).getText().toString());

        // The tap on the app-bar title triggers the storage request but must leave the screen open
        // until an answer arrives.
        grant.findViewById(R.id.appbar_textview_title).performClick();
        PermissionsRequest request = shadowOf(grant).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertFalse(grant.isFinishing());
        // the user denies: the screen still closes
        grant.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        assertTrue(grant.isFinishing());

        // already granted: the tap asks nothing
        shadowOf(app).grantPermissions(STORAGE);
        grant = start(PermissGrantActivity.class, new Intent(app, PermissGrantActivity.class).putExtra("type", 1));
        grant.findViewById(R.id.appbar_textview_title).performClick();
        assertNull(shadowOf(grant).getLastRequestedPermission());
    }

    @Test
    public void deniedStorageScreenHandsOverToGuideOrGrant() {
        // Storage not granted and no rationale to show: the screen finishes at once and opens the
        // settings guide with type 1.
        BigFilesActivity files = start(BigFilesActivity.class, new Intent(app, BigFilesActivity.class));
        assertTrue(files.isFinishing());
        Intent next = shadowOf(files).getNextStartedActivity();
        assertEquals(PermissGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));

        // Once a rationale should be shown for write storage, the same screen opens the grant
        // screen instead, so the choice between guide and grant rests on that answer.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        files = start(BigFilesActivity.class, new Intent(app, BigFilesActivity.class));
        next = shadowOf(files).getNextStartedActivity();
        assertEquals(PermissGrantActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideOpensSettingsPageAndCloses() {
        PermissGuideActivity guide = start(PermissGuideActivity.class,
                new Intent(app, PermissGuideActivity.class).putExtra("type", 1));
        // The type 1 guide's button opens this app's details page in system settings, addressed by
        // a package: URI, and closes the guide.
        guide.findViewById(R.id.permiss_guide_setting).performClick();
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(guide.isFinishing());

        // Type 5 sends the same button to the overlay permission page, so the type extra picks
        // which settings action is started.
        guide = start(PermissGuideActivity.class, new Intent(app, PermissGuideActivity.class).putExtra("type", 5));
        guide.findViewById(R.id.permiss_guide_setting).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(guide).getNextStartedActivity().getAction());
    }
}
