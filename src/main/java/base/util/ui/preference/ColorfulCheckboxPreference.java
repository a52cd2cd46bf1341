package base.util.ui.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.drawables.ColorIds;

/**
 * Check box preference whose title and summary take their colours from the current skin each
 * time the row is bound, like the colourful categories beside it.
 */
public class ColorfulCheckboxPreference extends CheckBoxPreference {

    public ColorfulCheckboxPreference(Context context) {
        super(context);
    }

    public ColorfulCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorfulCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A custom row layout may lack either view.
        View title = view.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_normal_color));
        }
        View summary = view.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setTextColor(ThemeLoader.getInstance().getColor(ColorIds.grey_999999));
        }
    }
}
