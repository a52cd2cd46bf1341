/*
 * Short-lived activity that returns a launcher shortcut result in onCreate and then finishes at
 * once, without showing any content.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.boost.cacheclear.R;

public class OneBoostShortcutAddActivity extends Activity
{
	
    /**
     * Sets the result returned to the launcher: for ACTION_CREATE_SHORTCUT a shortcut
     * that opens OneKeyBoostActivity, otherwise RESULT_CANCELED.
     */
    private void setShortcutResult() {
        final Intent intent = getIntent();
        final String action = intent.getAction();

        if (action.equals(Intent.ACTION_CREATE_SHORTCUT)) {
            final Intent shortcut = new Intent(Intent.ACTION_MAIN);
            shortcut.setClassName(getPackageName(), OneKeyBoostActivity.class.getName());
            final Intent rconv = new Intent();
            rconv.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.onekey_boost));
            rconv.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this,
                    R.drawable.widget_onekey_boost_btn_normal));
            rconv.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            // Legacy launcher extra that asks the launcher not to add a second copy of an existing
            // shortcut.
            rconv.putExtra("duplicate", false);
            setResult(RESULT_OK, rconv);
        }
        else {
            setResult(RESULT_CANCELED);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setShortcutResult();
        // Finishing inside onCreate hands the result back to the launcher right away.
        finish();
    }
	

	
	
}
