/*
 * Before a draw, while activity.selectedCount is 0 and the header has layout params, sets the
 * header height from duplicate_card_header_height, stores it in selectedCount and caps junkText's
 * text size.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import base.util.ViewUtil;
import com.ralrobex.boost.cacheclear.R;

class HeaderHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final DuplicatePhotoActivity activity;

    HeaderHeightListener(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // A nonzero selectedCount skips this work, and null params leave it 0 for a retry on the
        // next pass.
        if (activity.selectedCount == 0) {
            AbsListView.LayoutParams headerParams = (AbsListView.LayoutParams) activity.headerView.getLayoutParams();
            if (headerParams != null) {
                activity.selectedCount = activity.getResources().getDimensionPixelSize(R.dimen.duplicate_card_header_height);
                headerParams.height = activity.selectedCount;
                activity.headerView.setLayoutParams(headerParams);
                activity.junkText.setMaxTextSize(ViewUtil.toPixels(activity.getAppContext(), activity.getResources().getInteger(R.integer.duplicate_card_header_text_size)));
            }
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
