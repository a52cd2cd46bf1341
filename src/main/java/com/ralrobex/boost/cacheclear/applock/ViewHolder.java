/*
 * Holds the views of one app lock row, found once on inflation and kept in the row's tag.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.lockview.LockButton;

class ViewHolder {
	ImageView icon;
	TextView nameLabel;
	RelativeLayout container;
	LockButton lockButton;
	TextView summaryLabel;
	View divider;
}
