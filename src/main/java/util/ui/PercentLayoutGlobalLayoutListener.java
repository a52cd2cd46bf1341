/*
 * Sizes and positions the text views of a PercentLayout from the measured size of its percentView
 * once a layout pass has run. Text sizes and margins are fixed fractions of that size. The summary
 * text is larger and sits lower when usedAndTotalView is hidden. The sizing runs only when the
 * layout reports auto layout. Either way the listener then removes itself from percentView's
 * observer, so it acts once.
 */
package util.ui;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import base.util.ViewUtil;

/**
 * global layout listener for {@link PercentLayout}.
 *
 */
class PercentLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PercentLayout layout;

    PercentLayoutGlobalLayoutListener(PercentLayout aLayout) {
        layout = aLayout;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        layout.layoutHeight = layout.percentView.getWidth();
        layout.layoutWidth = layout.percentView.getHeight();
        if(layout.isAutoLayout()) {
            if(layout.usedAndTotalView.getVisibility() == View.VISIBLE) {
                // Pushes percentView down by about 37% of the spare height in its parent. With
                // parent height 400 and view height 300, the top margin is (int)(100 *
                // 0.37037036f) = 37.
                final int percentTopMargin = (int)((((View)layout.percentView.getParent()).getHeight() - layout.percentView.getHeight()) * 0.37037036f);
                ViewUtil.setMargins(layout.percentView, 0, percentTopMargin, 0, 0);
            }
            // CustomTextView.setTextSize takes pixels, like the px calls below. With layoutWidth
            // 300 this gives 120, and the suffix gets half, 60.
            layout.percentTextView.setTextSize((int)(layout.layoutWidth * 0.4f));
            int percentTextTopMarin = (int)(layout.layoutHeight * 0.21276596f);
            ViewUtil.setMargins(layout.percentTextView, 0, percentTextTopMarin, 0, 0);
            layout.setPercentText("0");
            layout.suffixTextView.setTextSize((int)(layout.layoutWidth * 0.4f / 2));
            int suffixTextMarin = (int)(layout.layoutHeight * 0.3125f);
            ViewUtil.setMargins(layout.suffixTextView, 0, suffixTextMarin, 0, 0);
            layout.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layout.layoutWidth * 0.4f / 5.4f));
            layout.usedAndTotalView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layout.layoutWidth * 0.4f / 5.6f));
            // When usedAndTotalView is visible, the summary uses layoutWidth * 0.4 / 6.5. When
            // hidden, it uses / 3, so layoutWidth 300 gives 18 versus 40.
            if(layout.usedAndTotalView.getVisibility() == View.VISIBLE) {
                layout.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layout.layoutWidth * 0.4f / 6.5f));
                ViewUtil.setMargins(layout.summaryView, 0 ,0 ,0, (int)(layout.layoutHeight / 6.5f));
            }
            else {
                layout.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layout.layoutWidth * 0.4f / 3));
                ViewUtil.setMargins(layout.summaryView, 0 ,0 ,0, (int)(layout.layoutHeight / 5.7f));
            }
        }
        // removeOnGlobalLayoutListener exists from API 16. Older versions need the deprecated
        // removeGlobalOnLayoutListener, which is why the deprecation warning is suppressed.
        if(Build.VERSION.SDK_INT > 15) {
            layout.percentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else {
            layout.percentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

}
