package base.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab strip of the home screens, whose indicator can be hidden or recoloured and whose titles
 * can take a colour state list (selected tab against the others).
 */
public class HomeSlidingTabLayout extends SlidingTabLayout {

    private ColorStateList titleColors;

    public HomeSlidingTabLayout(Context context) {
        super(context);
    }

    public HomeSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndicatorEnabled(boolean enabled) {
        tabStrip.setIndicatorEnabled(enabled);
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * colorRes names a colour state list; it applies to the titles of the tabs built by the next
     * setViewPager.
     */
    public void setTitleViewColorStateList(int colorRes) {
        titleColors = getResources().getColorStateList(colorRes);
    }

    @Override
    protected void onTabTitleCreated(TextView title) {
        if (titleColors != null) {
            title.setTextColor(titleColors);
        }
    }
}
