/*
 * Sends action-area clicks to onTitlebarActionClick and title bar clicks to finish; views with
 * other ids are ignored.
 */
package base.util.ui.titlebar;

import android.view.View;

import com.ralrobex.boost.cacheclear.drawables.IdRes;

class TitlebarClickListener implements View.OnClickListener {
    final BaseTitlebarActivity activity;

    TitlebarClickListener(BaseTitlebarActivity activity) {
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
