/*
 * setViewPager registers a page listener and populateTabStrip builds one tab per page, inflated
 * from the custom layout or made by createDefaultTabView, each switching the pager to its page on
 * click. While the pager scrolls, PageListener hands position and offset to TabStrip, which stores
 * them and redraws the indicator between the current and next tab, and scrolls the strip so the
 * tab sits titleOffset from the left edge. onPageSelected marks the selected tab, and moves the
 * indicator itself only when the pager is idle. TabStrip holds the position and offset used for
 * drawing; the outer class keeps the pager and the tab settings.
 */
package base.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip bound to a ViewPager: one tab per page, titled with the adapter's page title. A tap
 * on a tab shows its page; the tab of the current page is selected (View.setSelected) and
 * underlined by an indicator that follows the pager while it scrolls.
 * <p>
 * Call setCustomTabView and setDistributeEvenly before setViewPager, which builds the tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Tabs other than the first stop this far from the left edge, so part of the tab before them
     * stays in view.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;

    /**
     * The scroll view's single child; holds the tab views and draws the indicator.
     */
    protected final TabStrip tabStrip;
    /**
     * TITLE_OFFSET_DIPS in pixels for this screen's density.
     */
    private final int titleOffset;

    /**
     * 0 means tabs come from createDefaultTabView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    private ViewPager viewPager;
    /**
     * A single listener instance, so setViewPager can remove it from the previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets evenly distributed tabs stretch over the whole width.
        setFillViewport(true);
        titleOffset = dp(TITLE_OFFSET_DIPS);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs are inflated from layoutResId, and the title goes into its view textViewId (or into
     * the root when that is a TextView and textViewId is not found).
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds one tab per page of the pager's current adapter and follows its page changes. The
     * adapter must be set first.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the old pager so its page changes no longer move these tabs.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        // Old tabs are removed even when pager is null, which leaves an empty strip.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    /**
     * Hook for subclasses, called for each tab title as it is created.
     */
    protected void onTabTitleCreated(TextView title) {
    }

    /**
     * Default tab: bold, all-caps, centred 12 sp text with 16 dp padding on every side.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        int padding = dp(TAB_PADDING_DIPS);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // The tabs match the adapter's page count at the time of this call.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView title = null;
            if (tabViewLayoutId != 0) {
                // Inflated against tabStrip to get its layout params but not attached; addView
                // below attaches it.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = (TextView) tabView.findViewById(tabViewTextViewId);
                // Falls back to the root when textViewId is not found and the root is a TextView;
                // otherwise title stays null and the tab gets no text.
                if (title == null && tabView instanceof TextView) {
                    title = (TextView) tabView;
                }
            }
            // With no custom layout, the default TextView is both the tab and its title.
            if (tabView == null) {
                title = createDefaultTabView(getContext());
                tabView = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
                onTabTitleCreated(title);
            }
            if (distributeEvenly) {
                // Keeps the inflated params but sets width 0 and weight 1, so every tab gets an
                // equal share; with fillViewport the strip spans the whole width.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            // Copied for the click listener, so each tab opens its own page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Puts the indicator and the selection on the pager's current page without waiting for a
        // scroll event.
        int current = viewPager.getCurrentItem();
        tabStrip.onPageChanged(current, 0f);
        selectTab(current);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current page's tab into view when the strip is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab, moved on by positionOffset pixels, sits titleOffset from the left edge.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        // Ignores positions that have no tab, e.g. before tabs are built.
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        // Only the first tab at rest stays at its own left edge; any other target subtracts
        // titleOffset. E.g. tab left 300 with titleOffset 72 (24 dp at density 3) scrolls to 228.
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    private int dp(int dips) {
        // Rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * The pager's last scroll state, read by onPageSelected.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Skips pages that have no tab.
            if (position < 0 || position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.onPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // The strip follows the pager: e.g. halfway (0.5) across a 200 px tab scrolls 100 px
            // further.
            int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager scrolls, onPageScrolled moves the indicator itself.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // The selected state changes at once, even in the middle of a scroll.
            selectTab(position);
        }
    }

    /**
     * Row of tabs that draws the selection indicator under the selected tab, sliding towards the
     * next tab by the pager's scroll offset.
     */
    protected static class TabStrip extends LinearLayout {

        private static final int INDICATOR_THICKNESS_DIPS = 3;
        private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

        /**
         * 3 dp in pixels, rounded to the nearest.
         */
        private final int indicatorThickness;
        private final Paint indicatorPaint = new Paint();
        /**
         * By default one colour serves every tab.
         */
        private int[] indicatorColors = {DEFAULT_INDICATOR_COLOR};
        private boolean indicatorEnabled = true;

        /**
         * The page the pager sits on or is leaving; selectionOffset, 0 to 1, is how far it has
         * gone towards the next.
         */
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the indicator would never be
            // drawn.
            setWillNotDraw(false);
            indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS
                    * getResources().getDisplayMetrics().density + 0.5f);
        }

        void setIndicatorEnabled(boolean enabled) {
            indicatorEnabled = enabled;
            invalidate();
        }

        /**
         * Colours are used in turn, one per tab; the indicator blends between two while moving.
         */
        void setSelectedIndicatorColors(int... colors) {
            indicatorColors = colors;
            invalidate();
        }

        void onPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int childCount = getChildCount();
            // Nothing is drawn when disabled, with no tabs, with no colours, or when the position
            // has no tab yet.
            if (!indicatorEnabled || childCount == 0 || indicatorColors.length == 0
                    || selectedPosition >= childCount) {
                return;
            }
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorAt(selectedPosition);
            // Only mid-scroll, and never from the last tab, does the indicator move towards the
            // next tab.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                int nextColor = colorAt(selectedPosition + 1);
                if (color != nextColor) {
                    // Blends towards the next tab's colour as the offset grows.
                    color = blend(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation: e.g. left 0, next left 200 and offset 0.25 give 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            int height = getHeight();
            // A bar along the strip's bottom edge, indicatorThickness tall.
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        private int colorAt(int position) {
            // Colours repeat: with 2 colours, position 3 uses the second.
            return indicatorColors[position % indicatorColors.length];
        }

        /**
         * ratio 1 gives color1, 0 gives color2.
         */
        private static int blend(int color1, int color2, float ratio) {
            // Each channel is weighted, e.g. red 200 and 0 at ratio 0.25 gives 50; Color.rgb makes
            // the result opaque, whatever the inputs' alpha.
            float inverse = 1f - ratio;
            float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
            float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
            float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
