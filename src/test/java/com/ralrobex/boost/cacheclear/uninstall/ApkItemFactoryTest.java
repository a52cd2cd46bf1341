package com.ralrobex.boost.cacheclear.uninstall;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The badge texts are read by number: the build must give the strings the ids the code holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkItemFactoryTest {
    @Test
    public void badgeTextsResolveThroughPinnedIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Cache", ApkItemFactory.getCacheText(context));
        assertEquals("Data", ApkItemFactory.getDataText(context));
    }
}
