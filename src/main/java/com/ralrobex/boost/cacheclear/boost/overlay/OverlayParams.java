package com.ralrobex.boost.cacheclear.boost.overlay;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Helpers for the floating windows and cards of the boost screens: the layout params of a
 * full-screen overlay window, and two small view helpers used while building them.
 */
public class OverlayParams {

    /**
     * Params for a full-screen overlay drawn above other apps (the accessibility guide over the
     * settings screen, the battery saver window). It takes touches but never the key focus, so
     * the screen below keeps the back key. Needs the overlay permission (23+).
     */
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams create() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    /**
     * A null view is ignored; a null drawable clears the background.
     */
    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Runs the task once, after the view's next layout pass, when its size is known.
     */
    public static void runAfterLayout(final View view, final Runnable task) {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                task.run();
            }
        });
    }
}
