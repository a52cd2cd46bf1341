/*
 * Turns DELAY_REFRESH_ADS messages into ToolFragment.refreshAd calls on the handler's thread.
 * ToolFragment queues this message when tab 1 is selected, and other message codes are ignored.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.os.Handler;
import android.os.Message;

final class ToolFragmentHandler extends Handler {
    static final int DELAY_REFRESH_ADS = 10;
    final ToolFragment fragment;

    ToolFragmentHandler(ToolFragment toolFragment) {
        fragment = toolFragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case DELAY_REFRESH_ADS:
                fragment.refreshAd();
                break;
        }
    }
}
