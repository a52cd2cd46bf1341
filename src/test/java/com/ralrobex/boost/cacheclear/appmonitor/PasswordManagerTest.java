/*
 * Exercises PasswordManager against a ConfigProvider registered in Robolectric, so stored values
 * pass through the same provider that AppConfig reads. Each test sets a PIN or a pattern once. It
 * then checks that only that exact string matches and that near misses do not: reordered, one
 * character longer or shorter, or empty.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.provider.ConfigProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Passwords go through AppConfig and ConfigProvider as MD5 hashes and are checked against them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears the cached AppConfig so the next getInstance builds a new one, and a value stored
        // by an earlier test in this JVM cannot carry over.
        AppConfig.instance = null;
        // Registers ConfigProvider under this authority so the config's reads and writes resolve
        // inside the test.
        Robolectric.setupContentProvider(ConfigProvider.class, "com.ralrobex.boost.cacheclear.configprovicer");
    }

    @Test
    public void pinMatchesOnlyTheOneThatWasSet() {
        PasswordManager manager = PasswordManager.getInstance(context);
        manager.setPinPwd("1234");

        assertTrue(manager.isHavePinPwd());
        assertTrue(manager.checkPinPwd("1234"));
        assertFalse(manager.checkPinPwd("4321"));
        // A longer input with the same prefix still fails, so the check compares the whole value
        // rather than a prefix.
        assertFalse(manager.checkPinPwd("12345"));
        // Only the hash is stored.
        assertEquals("81aaec388138a8a2b5d0e79943c660c6", AppConfig.getInstance(context).getPinPassword());

        // An empty PIN is not saved over the old one.
        manager.setPinPwd("");
        assertTrue(manager.checkPinPwd("1234"));
    }

    @Test
    public void patternMatchesOnlyTheOneThatWasSet() {
        PasswordManager manager = PasswordManager.getInstance(context);
        manager.setNinePwd("03678");

        assertTrue(manager.bHavePatternPwd());
        assertTrue(manager.checkNinePwd("03678"));
        assertFalse(manager.checkNinePwd("0367"));
        assertFalse(manager.checkNinePwd("87630"));
        assertFalse(manager.checkNinePwd(""));
    }
}
