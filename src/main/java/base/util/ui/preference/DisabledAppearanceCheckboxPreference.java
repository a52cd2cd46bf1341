/*
 * A checkbox preference that ignores taps unless clickEnabled is set; onBindView leaves the row's
 * normal look unchanged.
 */
package base.util.ui.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

public class DisabledAppearanceCheckboxPreference extends CheckBoxPreference {

	/**
	 * Starts false, so by default a tap never toggles the checkbox; subclasses can set it.
	 */
	protected boolean clickEnabled = false;
	
	public DisabledAppearanceCheckboxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected void onClick() {
		if (clickEnabled) {
			super.onClick();
		}
	}
}
