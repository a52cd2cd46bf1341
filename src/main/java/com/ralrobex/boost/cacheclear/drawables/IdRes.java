/*
 * Collects view ids from R.id so code can find views through IdRes. Each field holds the int id
 * passed to a lookup such as findViewById, not a view.
 */
package com.ralrobex.boost.cacheclear.drawables;

import com.ralrobex.boost.cacheclear.R;

/**
 * View ids read by code.
 */
public final class IdRes {
    /**
     * The names mirror the ids used in the layouts. findViewById returns null when the inflated
     * layout has no view with that id. Renaming an id in a layout therefore means changing the R
     * reference here too.
     */
    public static final int action_iv = R.id.action_iv;
    public static final int ad_iv = R.id.ad_iv;
    public static final int back_iv = R.id.back_iv;
    public static final int border = R.id.border;
    public static final int button = R.id.button;
    public static final int container_rl = R.id.container_rl;
    public static final int download_progress = R.id.download_progress;
    public static final int menu_iv = R.id.menu_iv;
    public static final int progress = R.id.progress;
    public static final int sliding_tabs = R.id.sliding_tabs;
    public static final int title_tv = R.id.title_tv;
    public static final int titlebar = R.id.titlebar;
    public static final int titlebar_action_iv = R.id.titlebar_action_iv;
    public static final int titlebar_action_ll = R.id.titlebar_action_ll;
    public static final int titlebar_action_menu_ll = R.id.titlebar_action_menu_ll;
    public static final int titlebar_back_iv = R.id.titlebar_back_iv;
    public static final int titlebar_ll = R.id.titlebar_ll;
    public static final int tv_download_finished = R.id.tv_download_finished;
}
