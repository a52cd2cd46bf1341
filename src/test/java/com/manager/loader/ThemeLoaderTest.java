/*
 * Initialises the ThemeLoader singleton with the test application and reads colours through it. It
 * then asks the loader for a skin name that is no skin and records the listener callbacks in
 * order. The second test checks the callback sequence, that ThemeStorage reports no applied theme,
 * and that colours still come from the app's own resources afterwards.
 */
package com.manager.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.manager.callback.SkinLoaderListener;
import com.manager.skin.ThemeStorage;
import com.ralrobex.boost.cacheclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The skin loader serves the app's own resources; a name that is no skin fails to load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeLoaderTest {
    @Test
    public void servesTheAppsColours() {
        ThemeLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // The expected values are the ARGB colours the app's resources give these ids, returned
        // unchanged since no skin is applied.
        assertEquals(0xFF42A5F5, ThemeLoader.getInstance().getColor(R.color.icon_image_color));
        assertEquals(0xFFFFFFFF, ThemeLoader.getInstance().getColor(R.color.v8_common_title_view_color));
    }

    @Test
    public void skinLoadReportsFailureAndKeepsTheBuiltInSkin() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeLoader.getInstance().init(app);
        // Every callback appends to one builder, so the assertion checks both which callbacks ran
        // and their order.
        final StringBuilder calls = new StringBuilder();
        ThemeLoader.getInstance().load("skin_x_12", new SkinLoaderListener() {
            @Override
            public void onStart() {
                calls.append("start ");
            }

            @Override
            public void onSuccess() {
                calls.append("success ");
            }

            @Override
            public void onFailed() {
                calls.append("failed ");
            }
        });
        // The whole sequence is complete when load returns, with no looper idling, so start and
        // failure are reported synchronously.
        assertEquals("start failed ", calls.toString());
        assertFalse(ThemeStorage.isThemeApplied(app));
        assertEquals(0xFF42A5F5, ThemeLoader.getInstance().getColor(R.color.icon_image_color));
    }
}
