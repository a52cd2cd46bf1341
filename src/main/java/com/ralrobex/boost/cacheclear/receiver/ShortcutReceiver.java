/*
 * Answers any broadcast it receives with a long toast showing the shortcut_toast_no_match string,
 * without reading the intent.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.R;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.show(context, context.getString(R.string.shortcut_toast_no_match), Toast.LENGTH_LONG);
    }
}
