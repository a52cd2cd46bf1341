package base.util.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.drawables.DrawableIds;

/**
 * Plain activity base. getContext() and getAppContext() give the application context, which
 * outlives the screen and is safe to hand to singletons; getActivity() is the screen itself and
 * each subclass supplies it.
 */
public abstract class BaseActivity extends Activity {

    protected abstract Activity getActivity();

    public Context getContext() {
        return getApplicationContext();
    }

    public Context getAppContext() {
        return getApplicationContext();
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
}
