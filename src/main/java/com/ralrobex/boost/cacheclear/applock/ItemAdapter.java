/*
 * Contract for supplying item views by position, with each position's enabled state and view type,
 * plus a view type count and an item total.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.view.ViewGroup;

public interface ItemAdapter {

    View getView(final int position, View view, ViewGroup viewGroup);

    boolean isEnabled(int position);

    int getItemViewType(int position);

    int getViewTypeCount(int position);

    int getCount();
}
