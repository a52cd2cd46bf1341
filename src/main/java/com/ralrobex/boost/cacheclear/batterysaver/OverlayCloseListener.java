/*
 * Click listener that detaches activity.overlayLayout from the activity's window; if that view is
 * not attached, removeView throws, the error is only logged and the screen stays as it was.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.view.View;

/**
 * 关闭Overlay对应的View的点击事件监听器
 */
class OverlayCloseListener implements View.OnClickListener {

    final BatterySaverActivity activity;
    /**
     * 构造器
     *
     * @param activity Activity
     */
    OverlayCloseListener(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.getWindowManager().removeView(activity.overlayLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
