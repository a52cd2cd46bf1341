/*
 * Per-group animation state shared by the adapter, the end listeners and HeightAnimation.
 */
package com.ralrobex.boost.cacheclear.lockview;

class GroupState {
    boolean expanded = false;
    boolean animating = false;
    int visibleChildCount;
    int animatedHeight = -1;
}
