/*
 * Swipe callbacks for ApplicationResetActivity's list that report no row as swipeable or
 * dismissable. If a dismissal is delivered anyway, they drop one row from the activity's adapter
 * and redraw.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;
import android.widget.ListView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notification.SwipeCallbacks;

class ApplicationResetListener implements SwipeCallbacks {

    ApplicationResetListener(ApplicationResetActivity activity) {
        this.activity = activity;
    }

    final ApplicationResetActivity activity;

    @Override
    public void onDismissed(ListView listView, int[] reversedPositions) {
        // Checked before the removal, so a count of 1 means the list is about to become empty.
        if (activity.adapter.getCount() == 1) {
            activity.findViewById(R.id.empty_area_text).setVisibility(View.GONE);
        }
        activity.adapter.removeItem(reversedPositions[0]);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasDismissable() {
        return false;
    }

    @Override
    public boolean canDismiss(int position) {
        return false;
    }

    @Override
    public boolean canSwipe(int position) {
        return false;
    }
}
