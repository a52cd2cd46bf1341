/*
 * Pre-draw listener that sizes the list header once. It removes itself from the outer boost
 * layout's observer, then, if the header height is still 0, sets it from the float button height
 * dimension and caps the indicator text size.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.BoostViewContainer;

/**
 * Sizes the list header and the indicator text once, before the first draw.
 */
class PreDrawResizeListener implements ViewTreeObserver.OnPreDrawListener {
    final CleanActivity activity;

    PreDrawResizeListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        final BoostViewContainer viewContainer = (BoostViewContainer) activity.findViewById(R.id.boost_outer_layout);
        if (viewContainer != null) {
            ViewTreeObserver viewTreeObserver = viewContainer.getViewTreeObserver();
            if (viewTreeObserver != null) {

                // Removing itself here keeps later frames from repeating the work; it only
                // detaches from that container's observer.
                viewTreeObserver.removeOnPreDrawListener(this);
            }
        }

        if (activity.headerHeight == 0) {
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) activity.headerLayout.getLayoutParams();
            // Without layout params, nothing is sized and headerHeight stays 0.
            if (lp != null) {
                activity.headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.float_button_height);
                lp.height = activity.headerHeight;
                activity.headerLayout.setLayoutParams(lp);
                activity.junkText.setMaxTextSize(ViewUtil.toPixels(activity.getContext(),
                        activity.getResources().getInteger(R.integer.boost_indicator_cpu_max_text_size)));
            }
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
