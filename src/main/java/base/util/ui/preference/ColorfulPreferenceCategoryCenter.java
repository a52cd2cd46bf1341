/*
 * Builds the same header as the left-aligned category, but centers the title and reads its text
 * color from the context's plain resources instead of ThemeLoader. Only the background follows the
 * skin. The framework view is cast to a TextView, with a fresh TextView as fallback. Styling runs
 * in a guarded block, so the view is returned even if a lookup throws.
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

public class ColorfulPreferenceCategoryCenter extends PreferenceCategory
{

	private TextView titleView;

	public ColorfulPreferenceCategoryCenter(Context context)
	{
		super(context);
	}

	public ColorfulPreferenceCategoryCenter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ColorfulPreferenceCategoryCenter(Context context, AttributeSet attrs, int defStyle)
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
			titleView.setBackgroundColor(ThemeLoader.getInstance().getColor(ColorIds.fm_bg_color));
			// Read from getContext() resources rather than the theme loader, so this grey stays
			// the same across skins.
			titleView.setTextColor(getContext().getResources().getColor(ColorIds.grey_999999));

			titleView.setTypeface(Typeface.DEFAULT);
			// CENTER centers on both axes, but the left padding set below shrinks the area the
			// text is centered in, so the title sits slightly right of the true middle.
			titleView.setGravity(Gravity.CENTER);
			int height = (int) getContext().getResources().getDimension(DimenIds.setting_category_height_dimen);
			int paddingLeft = (int) getContext().getResources().getDimension(DimenIds.sixteen_dp);
			int size = (int) getContext().getResources().getDimension(DimenIds.setting_category_size_dimen);
			titleView.setHeight(height);
			titleView.setPadding(paddingLeft, 0, 0, 0);
			// Pixel units, because the dimension has already been converted to px.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return titleView;
	}
}
