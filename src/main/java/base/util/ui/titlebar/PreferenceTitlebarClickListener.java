/*
 * Routes clicks from the preference activity's title bar. The action area calls
 * onTitlebarActionClick, the title bar closes the activity, and other ids are ignored.
 */
package base.util.ui.titlebar;

import android.view.View;

import com.ralrobex.boost.cacheclear.drawables.IdRes;

class PreferenceTitlebarClickListener implements View.OnClickListener {
    final BaseTitlebarPreferenceActivity activity;

    PreferenceTitlebarClickListener(BaseTitlebarPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.titlebar_action_ll) {
            activity.onTitlebarActionClick(v);

        } else if (v.getId() == IdRes.titlebar_ll) {
            activity.finish();
        }
    }

}
