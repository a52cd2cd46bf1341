/*
 * Holds references to the widgets of one APK row along with the owning fragment. The fields are
 * package-private and stay null until the code that inflates the row sets them.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ApkViewHolder {
    final ApkManagerFragment fragment;

    TextView titleView;

    TextView summaryView;

    TextView sizeView;

    CheckBox checkBox;

    ImageView iconView;

    LinearLayout contentLayout;

    TextView badgeView;

    LinearLayout actionLayout;

    LinearLayout rootView;

    ApkViewHolder(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }
}
