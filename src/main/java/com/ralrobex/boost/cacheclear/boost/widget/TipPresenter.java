/*
 * Fills a tip card with one of two title and description pairs and switches to the other pair
 * whenever the card or its button is clicked. The choice comes from a counter saved with
 * AppSettings, so it alternates across calls and across new presenters. The view passed in must be
 * a ViewGroup that holds the three MultTextView ids.
 */
package com.ralrobex.boost.cacheclear.boost.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import base.multlang.MultTextView;
import base.util.AppSettings;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.overlay.OverlayParams;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;

public class TipPresenter  {

    public ViewGroup root_view;
    public MultTextView battery_des_tv;
    public MultTextView battery_title_tv;
    public MultTextView battery_btn_tv;

    public static final String SP_KEY_TIP_INDEX = "sp_key_tip_index";
    private final View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeTip();
        }
    };

    public TipPresenter(View view) {
        this.root_view = (ViewGroup) view;
        root_view.setOnClickListener(mOnClick);
        OverlayParams.setBackground(root_view,ToolThemeUtil.getThemeDrawable(R.drawable.option_card_bg));

        battery_title_tv = (MultTextView) view.findViewById(R.id.battery_title_tv);
        battery_des_tv = (MultTextView) view.findViewById(R.id.battery_des_tv);
        battery_btn_tv = (MultTextView) view.findViewById(R.id.battery_btn_tv);
        battery_btn_tv.setText(R.string.cat_main_change);
        battery_btn_tv.setTextColor(ToolThemeUtil.getThemeColor(R.color.low_charge_tips_sub_title));
        battery_btn_tv.setOnClickListener(mOnClick);
        OverlayParams.setBackground(battery_btn_tv,ToolThemeUtil.getThemeDrawable(R.drawable.option_card_btn_bg));
        // Called once here, so creating a presenter already advances the stored counter.
        changeTip();
    }

    final void changeTip() {
        int tipIndex = AppSettings.getInt2(getContext(), SP_KEY_TIP_INDEX, 0);
        // A stored 0 shows the option_low_in_charger_current pair and saves 1; the next call shows
        // the high pair and saves 2. Once the counter wraps past Integer.MAX_VALUE, odd negatives
        // give -1 here and still take the else branch.
        if (tipIndex % 2 == 0) {
            battery_title_tv.setText(R.string.option_low_in_charger_current_title);
            battery_des_tv.setText(R.string.option_low_in_charger_current);
        } else {
            battery_title_tv.setText(R.string.option_low_in_charger_high_title);
            battery_des_tv.setText(R.string.option_low_in_charger_high);
        }
        AppSettings.putInt2(getContext(), SP_KEY_TIP_INDEX, tipIndex + 1);

    }

    private Context getContext() {
        return root_view.getContext();
    }

}
