/*
 * Runs LeftoverActivity's delayed screen steps on the thread the handler was built on, which is
 * the main thread when it is created as the activity's field. Message 1 replaces the wheel with a
 * finished text and posts message 3 after 4000 ms. Message 2 calls showResult, and message 3 fades
 * the screen out and finishes. Exceptions, such as a view that is missing, are logged instead of
 * being thrown.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import base.util.DebugLog;

class LeftoverHandler extends Handler {
    final LeftoverActivity activity;

    LeftoverHandler(LeftoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1: {
                    // 显示扫描完成，稍后淡出关闭
                    TextView tvProgress = (TextView) activity.findViewById(2131689698);
                    tvProgress.setText(2131231196);
                    View wheel = activity.findViewById(2131689697);
                    wheel.setVisibility(View.GONE);
                    activity.handler.sendEmptyMessageDelayed(3, 4000);
                    break;
                }
                case 2: {
                    // 显示残留结果
                    activity.showResult();
                    break;
                }
                case 3: {
                    // 淡出并关闭
                    activity.handler.removeMessages(3);
                    activity.fadeOutAndFinish();
                    break;
                }

            }
        } catch (Exception e) {
            DebugLog.logException(LeftoverActivity.TAG, e);
        }

    }
}
