/*
 * Records battery charge status and level in a shared ChargeState and turns each into display
 * text.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.content.Context;
import android.widget.TextView;

public class ChargeInfoHelper
{

	ChargeState state;
    LockScreenViewHolder views;

    public ChargeInfoHelper(ChargeState chargestate, LockScreenViewHolder lockscreenviewholder)
    {
        state = chargestate;
        views = lockscreenviewholder;
    }

    /**
     * Status 2 and status 5 each map to their own string resource; every other value, including
     * unknown ones, falls back to a third.
     */
    private String getChargeText(Context context, int i)
    {
        int j;
		switch(i)
		{
			case 2:
				j = 2131231130;
				break;
			case 5:
				j = 2131231131;
				break;
			default:
				j = 2131231136;
				break;
		}
        return context.getString(j);
    }

    /**
     * The status is stored before it is formatted, so state holds the last value turned into text.
     */
    public String updateChargeState(Context context, int i)
    {
        state.status = i;
        return getChargeText(context, i);
    }

    void showLevel(int i, TextView textview)
    {
        state.level = i;
        // Appending to an empty string turns the int into text, so 57 becomes "57" with no percent
        // sign added.
        textview.setText((new StringBuilder()).append("").append(i).toString());
    }
}
