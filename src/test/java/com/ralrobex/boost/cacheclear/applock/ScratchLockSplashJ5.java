package com.ralrobex.boost.cacheclear.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchLockSplashJ5 {
    @Test
    public void open() throws Exception {
        Robolectric.buildActivity(LockSplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockSplashActivity.class)).setup();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
