package base.util.ui.activity;

import base.util.ui.loader.core.DisplayOptions;
import base.util.ui.loader.core.ImageLoader;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.drawables.DrawableIds;

/**
 * Support fragment activity base. getContext() and getAppContext() give the application context,
 * which outlives the screen and is safe to hand to singletons; getActivityContext(), getActivity()
 * and getHostActivity() are the screen itself, for work that needs its theme or task. Screens with pages keep their pager and its
 * adapter in viewPager and pagerAdapter.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;

    public Context getContext() {
        return getApplicationContext();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Context getActivityContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Activity getHostActivity() {
        return this;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(this);
    }

    /**
     * Gives a list the skin's divider and a transparent cache colour, so the screen's background
     * stays visible while it scrolls.
     */
    protected void initListView(ListView listView) {
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(ThemeLoader.getInstance().getDrawable(DrawableIds.divider_line_bg));
    }

    /** Shows the icon or image at uri (any scheme ImageLoader serves), empty meanwhile. */
    public void loadIcon(ImageView view, String uri, Drawable empty) {
        ImageLoader.getInstance(getAppContext()).display(view, uri, empty);
    }

    public void loadIcon(ImageView view, String uri, Drawable empty, DisplayOptions options) {
        ImageLoader.getInstance(getAppContext()).displayWithOptions(view, uri, empty, options);
    }
}
