/*
 * Styles the category header with the v8 theme colors and fixed sizes instead of dimension
 * resources. As in the other category classes, the framework's view is cast to a TextView, with a
 * new TextView as fallback if that fails. Styling runs under a catch, so the view is returned even
 * when a color lookup throws.
 */
package base.util.ui.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.manager.loader.ThemeLoader;

public class v8ColorfulPreferenceCategory extends PreferenceCategory
{
    private TextView titleView;

    public v8ColorfulPreferenceCategory(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public v8ColorfulPreferenceCategory(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        titleView = null;
        try
        {
            titleView = (TextView) super.onCreateView(parent);
        } catch (Exception e)
        {
            // 默认原有view不正常，那么这里就是不正常的，所以加一个这个
            titleView = new TextView(parent.getContext());
        }

        try
        {
            titleView.setBackgroundColor(ThemeLoader.getInstance().getColor(ColorIds.v8_common_bg));

            // Height and left padding go through ViewUtil.toPixels with this context before use;
            // the text size below is instead scaled by Android itself.
            titleView.setHeight(ViewUtil.toPixels(getContext(), 36));
            titleView.setPadding(ViewUtil.toPixels(getContext(), 16), 0, 0, 0);
            titleView.setTextColor(ThemeLoader.getInstance().getColor(ColorIds.category_title_color));

            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            // SP units let Android scale the 14 by screen density and the user's font-size
            // setting.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return titleView;
    }
}
