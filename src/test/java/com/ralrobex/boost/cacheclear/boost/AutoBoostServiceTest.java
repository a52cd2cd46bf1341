/*
 * Checks the auto boost lifecycle. The start request that MyApp issues on launch is replayed into
 * a ServiceController, and AssistService's binder is registered so that the service's bind to it
 * resolves. After create and a looper idle, the service must be in the foreground with its
 * notification and must return a ConnectService binder, and destroy clears the running flag. The
 * second item of the settings list then toggles the enabled flag and the start request.
 */
package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.binder.ConnectService;
import com.ralrobex.boost.cacheclear.setting.BoostSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Auto boost, as MyApp and the boost settings start it: a foreground service kept up by AssistService, with a binder. */
@RunWith(RobolectricTestRunner.class)
public class AutoBoostServiceTest {

    @Before
    @After
    public void freshSingletons() throws Exception {
        // Uses the boost tests' shared reset, both before and after each test.
        BoostActivityTest.dropSingletons();
    }

    @Test
    public void startsInTheForegroundAndAnswersBinds() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // MyApp started it at its start (auto-run defaults to on).
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoBoostService.class.getName(), started.getComponent().getClassName());
        AssistService assist = Robolectric.buildService(AssistService.class).create().get();
        // AutoBoostService binds to AssistService; registering the component here hands that bind
        // this AssistService instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssistService.class),
                assist.onBind(new Intent(app, AssistService.class)));

        ServiceController<AutoBoostService> controller = Robolectric.buildService(AutoBoostService.class, started).create();
        // Work posted during create runs only when the main looper idles, so the foreground state
        // is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        AutoBoostService service = controller.get();
        assertTrue(AutoBoostService.running);
        assertFalse(shadowOf(service).isStoppedBySelf());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Cleaner is running", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(service.onBind(new Intent()) instanceof ConnectService);

        controller.destroy();
        assertFalse(AutoBoostService.running);

        // The boost settings' switch, turned off and on again, starts it anew.
        BoostSettingActivity settings = Robolectric.buildActivity(BoostSettingActivity.class,
                new Intent(app, BoostSettingActivity.class)).setup().get();
        // Cleared so the later checks see only what the switch starts.
        shadowOf(app).clearStartedServices();
        // Position 1 is the auto-run switch: the first click turns it off and starts nothing, and
        // the second click turns it back on and starts the service.
        settings.getListView().performItemClick(null, 1, 1);
        assertFalse(AutoBoostService.enabled);
        assertNull(shadowOf(app).getNextStartedService());
        settings.getListView().performItemClick(null, 1, 1);
        assertEquals(AutoBoostService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
