package base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.drawables.DrawableIds;

public class ViewUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Sets the margins in pixels. A view whose layout params carry no margins is left as it is.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /**
     * dp in pixels.
     */
    public static int toPixels(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /**
     * The icon options of the list loaders: the drawable (of the skin in use) shown while an icon
     * loads and when it cannot be loaded.
     */
    public static Drawable iconOptions() {
        return ThemeLoader.getInstance().getDrawable(DrawableIds.common_default_icon);
    }
}
