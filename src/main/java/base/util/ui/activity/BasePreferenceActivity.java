package base.util.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceActivity;

/**
 * Preference screen base. getContext() is the application context, getActivity() the screen.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {

    public Context getContext() {
        return getApplicationContext();
    }

    protected Activity getActivity() {
        return this;
    }
}
