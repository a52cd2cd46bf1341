/*
 * Holds the inflated lock-screen root and the text_percent TextView, looked up once at
 * construction.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;

public class LockScreenViewHolder
{
	View root;
    TextView titleView;

    public LockScreenViewHolder(View view)
    {
        root = view;
        titleView = (TextView)view.findViewById(R.id.text_percent);
    }

}
