/*
 * Extends the KitKat parser so each action also carries its remote inputs, converted to
 * support-library objects by RemoteInputUtils.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.support.v4.app.RemoteInput;

@TargetApi(20)
class LollipopActionParser extends KitKatActionParser {
    @Override
    public RemoteInput[] parseRemoteInputs(Notification.Action action) {
        return RemoteInputUtils.toRemoteInputCompat(action.getRemoteInputs());
    }
}
