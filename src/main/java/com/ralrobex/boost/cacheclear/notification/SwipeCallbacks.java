package com.ralrobex.boost.cacheclear.notification;

import android.widget.ListView;

/**
 * Positions passed to these methods exclude the list's header rows.
 */
public interface SwipeCallbacks {

    /**
     * Called to determine if the given position can be swipe
     *
     * @param position list item position
     * @return true if the item can be swipe
     */
    boolean canSwipe(int position);

    /**
     * Checked on ACTION_DOWN; when false, no swipe begins.
     */
    boolean hasDismissable();

    /**
     * Called to determine whether the given position can be dismissed.
     */
    boolean canDismiss(int position);

    /**
     * Called once the view is dismissed. To be implemented in client code.
     *
     * @param listView               The originating {@link android.widget.ListView}.
     * @param reverseSortedPositions An array of positions to dismiss, sorted in descending
     *                               order for convenience.
     */
    void onDismissed(ListView listView, int[] reverseSortedPositions);
}
