/*
 * One row queued by animateDismiss for collapse, holding its list position and view. The natural
 * order is descending by position, because compareTo returns the other position minus this one, so
 * positions 2 and 5 sort as 5, 2.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;

class PendingDismiss implements Comparable<PendingDismiss> {
    final SwipeDismissTouchListener owner;
    public int position;
    public View view;

    public PendingDismiss(SwipeDismissTouchListener owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public int compareTo(PendingDismiss pendingDismiss) {
        return pendingDismiss.position - position;
    }

    /**
     * 按position倒序排列。
     */
    public int comparePosition(PendingDismiss c) {
        return c.position - this.position;
    }
}
