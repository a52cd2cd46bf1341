/*
 * Opens the app lock without showing any UI of its own and finishes at once. On API 21 or higher
 * without usage access, it opens AppLockGuideActivity; on older versions, or when access is
 * already granted, it opens LockSplashActivity.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ralrobex.boost.cacheclear.config.AccessChecker;

public class LockActivity extends Activity {
    private void launchNextScreen() {
        if (Build.VERSION.SDK_INT >= 21 && !AccessChecker.hasUsageAccess(getApplicationContext())) {
            Intent guideIntent = new Intent(this, AppLockGuideActivity.class);
            startActivity(guideIntent);
        } else {
            Intent intent = new Intent(this, LockSplashActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchNextScreen();
        finish();
    }
}
