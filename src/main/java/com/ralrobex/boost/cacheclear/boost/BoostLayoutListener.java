/*
 * One-shot pre-draw listener that sizes the fragment's list header from a dimension resource and
 * sets the junk text's maximum size before the first frame is drawn.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.res.Resources;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.R;

class BoostLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final BoostFragment fragment;

    BoostLayoutListener(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        final BoostViewContainer view = (BoostViewContainer) fragment.findView(R.id.cardStackLayout);
        ViewTreeObserver observer = null;
        // Unregisters itself from the card stack's observer so the work runs once; if that view is
        // missing the listener stays registered.
        if (view != null
        && (observer = view.getViewTreeObserver()) != null) {
            observer.removeOnPreDrawListener(this);
        }
        // pendingCount doubles as the header height and a done marker; a dimension of 0 leaves it
        // at 0, so a later call would size the header again.
        if (fragment.pendingCount == 0) {
            AbsListView.LayoutParams listLayout = (AbsListView.LayoutParams) fragment.headerView.getLayoutParams();
            if (listLayout != null) {
                final Resources res = fragment.getResources();
                fragment.pendingCount = res.getDimensionPixelSize(R.dimen.cooler_control_height);
                listLayout.height = fragment.pendingCount;
                fragment.headerView.setLayoutParams(listLayout);
                fragment.junkText.setMaxTextSize(ViewUtil.toPixels(fragment.getContext(), fragment.getResources().getInteger(R.integer.text_size_boost_main)));
            }
        }
        return true;
    }

}
