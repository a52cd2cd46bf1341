package base.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A pager of zoomable photos. Its adapter registers each page view by position, so the page can
 * be found again to be removed. A drag moves a zoomed photo inside its page until the photo's edge
 * is reached; only then does it turn the page.
 */
public class PhotoDetailViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<View>();

    public PhotoDetailViewPager(Context context) {
        super(context);
    }

    public PhotoDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    /**
     * The view registered for position, or null.
     */
    public View getObjectForPosition(int position) {
        return pageViews.get(position);
    }

    public void removeObjectForPosition(int position) {
        pageViews.remove(position);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            return ((ImageViewTouch) v).canScroll(dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
