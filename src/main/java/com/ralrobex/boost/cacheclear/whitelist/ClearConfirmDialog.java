package com.ralrobex.boost.cacheclear.whitelist;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

/**
 * Warning Confirm Dialog
 */
class ClearConfirmDialog extends com.afollestad.materialdialogs.j {

    final AWhitelist2 whitelist;

    ClearConfirmDialog(AWhitelist2 whitelist) {
        super();
        this.whitelist = whitelist;
        // Built with the activity returned by initTitlebar.
        new com.afollestad.materialdialogs.i(whitelist.initTitlebar())
                .a(2131231784)
                .c(2131231783)
                .d(2131230930)
                .g(2131230929)
                .a(this)
                .f();
    }

    @Override
    public void a(MaterialDialog dialog) {
        int position=whitelist.viewPager.c();
        // WhitelistUserFragment receives this and reloads its list. The position is carried but
        // not used there.
        EventBus.getDefault().post(new PageSelectedEvent(position));
    }
}
