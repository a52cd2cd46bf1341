/*
 * A list preference that ignores taps unless clickEnabled is true. When binding, it enables or
 * disables the row and every nested child, so the row looks usable only when it is.
 */
package base.util.ui.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DisabledAppearanceListPreference extends ListPreference {

	protected boolean clickEnabled = false;
	
	public DisabledAppearanceListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Recurses depth-first through ViewGroups so the title, summary and widget all get the same
	 * enabled state.
	 */
	protected void setChildrenEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setChildrenEnabled(group.getChildAt(i), enabled);
			}
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Both flags must hold; with clickEnabled false the row shows as disabled even when the
		// preference itself is enabled.
		setChildrenEnabled(view, isEnabled() && clickEnabled);
	}

	@Override
	protected void onClick() {
		if (clickEnabled) {
			super.onClick();
		}
	}
}
