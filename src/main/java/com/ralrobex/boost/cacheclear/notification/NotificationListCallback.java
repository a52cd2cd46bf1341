/*
 * Handles swipe dismissal in the notification list. Every row may be swiped and dismissed. Each
 * dismissed index is removed from the data manager and from storage, and the activity's adapter,
 * badge and action text are refreshed.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.widget.ListView;

class NotificationListCallback implements SwipeCallbacks {
    final NotificationListActivity owner;

    NotificationListCallback(NotificationListActivity activity) {
        owner = activity;
    }

    @Override
    public void onDismissed(ListView listView, int[] indexes) {
        for (int index : indexes) {
            if (null != owner.adapter) {
                // An index past the end stops processing of all the remaining indexes, not just
                // this one.
                if (index >= owner.notifications.size()) {
                    return;
                }
                NotificationBean bean = (NotificationBean) owner.notifications.get(index);

                NotificationDataManager.getInstance(owner.getApplicationContext()).removeNotification(bean);
                owner.adapter.notifyDataSetChanged();
                owner.updateBadge();

                if (owner.notifications.size() == 0) {
                    owner.actionText.setVisibility(View.INVISIBLE);
                }

                // Storage is deleted only after the removal from memory and the UI refresh.
                NotificationDataManager.getInstance(owner.getApplicationContext()).deleteFromStorage(bean);
            }
        }
    }

    @Override
    public boolean canSwipe(int position) {
        return true;
    }

    @Override
    public boolean canDismiss(int position) {
        return true;
    }

    @Override
    public boolean hasDismissable() {
        return true;
    }
}
