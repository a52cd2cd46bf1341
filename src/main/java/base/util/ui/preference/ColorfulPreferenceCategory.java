/*
 * Builds a preference category header that takes its colors from the theme and its sizes from
 * dimension resources. onCreateView asks the framework for its view and casts it to a TextView, or
 * makes a new TextView if that fails. It then styles the view inside a second try block, so a
 * failing theme lookup or resource read still returns a usable, partly styled header. The
 * background and text colors come from ThemeLoader's singleton.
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

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.ralrobex.boost.cacheclear.drawables.DimenIds;
import com.manager.loader.ThemeLoader;

public class ColorfulPreferenceCategory extends PreferenceCategory
{
    private TextView titleView;

    public ColorfulPreferenceCategory(Context context)
    {
        super(context);
    }

    public ColorfulPreferenceCategory(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ColorfulPreferenceCategory(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        // Cleared on each call so the field only holds the view made for the latest parent.
        titleView = null;
        try
        {
            titleView = (TextView) super.onCreateView(parent);
        } catch (Exception e)
        {
            // 默认原有view不正常，那么这里就是不正常的，所以加一个这个
            titleView = new TextView(parent.getContext());
        }

        // Styling errors are only printed. Steps that ran before the failure stay applied, and the
        // view is still returned.
        try
        {
            titleView.setBackgroundColor(ThemeLoader.getInstance().getColor(ColorIds.fm_bg_color));
            titleView.setTextColor(ThemeLoader.getInstance().getColor(ColorIds.setting_category_color));
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setGravity(Gravity.CENTER_VERTICAL);

            // getDimension returns pixels as a float and the casts truncate, so a dimension of
            // 47.9 px becomes 47.
            int height = (int) getContext().getResources().getDimension(DimenIds.setting_category_height_dimen);
            int paddingLeft = (int) getContext().getResources().getDimension(DimenIds.sixteen_dp);
            int size = (int) getContext().getResources().getDimension(DimenIds.setting_category_size_dimen);
            titleView.setHeight(height);
            titleView.setPadding(paddingLeft, 0, 0, 0);
            // The size is already in pixels, so COMPLEX_UNIT_PX keeps Android from scaling it a
            // second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return titleView;
    }
}
