/*
 * Any subclass that calls super.onCreate has portrait requested before its own setup runs.
 */
package base.util.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Activity held in portrait whatever the device orientation.
 */
public abstract class BaseFixedOrientionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides onCreate without calling super loses this.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
