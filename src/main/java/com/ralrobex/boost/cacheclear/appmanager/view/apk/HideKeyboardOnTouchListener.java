/*
 * Hides the soft keyboard, through the fragment's input method manager, on any touch of the view
 * this listener is attached to.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener
{
    final ApkListAdapter adapter;

    HideKeyboardOnTouchListener(ApkListAdapter adapter) {this.adapter = adapter;}

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        adapter.fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the check box still gets its normal
        // click.
        return false;
    }
}
