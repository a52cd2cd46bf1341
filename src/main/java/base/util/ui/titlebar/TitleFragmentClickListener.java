/*
 * Maps clicked view ids to BaseTitleFragmentActivity's hooks. Action-area taps go to
 * onTitlebarActionClick, and the ad, action and menu icons go to their own hooks. The back button,
 * back icon and title first ask isClickAllowed. The back button then finishes directly, while the
 * back icon and title call onTitlebarViewBackClick.
 */
package base.util.ui.titlebar;

import android.view.View;

import com.ralrobex.boost.cacheclear.drawables.IdRes;

class TitleFragmentClickListener implements View.OnClickListener {
    final BaseTitleFragmentActivity activity;

    TitleFragmentClickListener(BaseTitleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.titlebar_action_ll) {
            activity.onTitlebarActionClick(v);

        } else if (v.getId() == IdRes.titlebar_back_iv) {
            // When isClickAllowed returns false, the tap is dropped without any callback.
            if (activity.isClickAllowed(v)) {
                activity.finish();
            }

        } else if (v.getId() == IdRes.back_iv) {
            if (activity.isClickAllowed(v)) {
                activity.onTitlebarViewBackClick(v);
            }

        } else if (v.getId() == IdRes.title_tv) {
            if (activity.isClickAllowed(v)) {
                activity.onTitlebarViewBackClick(v);
            }

        } else if (v.getId() == IdRes.ad_iv) {
            activity.onTitlebarViewAdClick(v);

        } else if (v.getId() == IdRes.action_iv) {
            activity.onTitlebarViewActionClick(v);

        } else if (v.getId() == IdRes.menu_iv || v.getId() == IdRes.titlebar_action_menu_ll) {
            activity.onTitlebarViewMenuClick(v);
        }
    }

}
