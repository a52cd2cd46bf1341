/*
 * One click handler shared by every clickable view on the lock-screen fragment, choosing its
 * action by view id. The overflow button builds a popup on first use and shows it next to the
 * button, and the close icon finishes the activity. Each of the four cards asks for one native ad,
 * starts its screen and logs an event. The junk, cooler and boost cards pass "from" = 2 to the
 * screen they start, and the main card passes no extra.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import base.util.DisplayUtils;
import base.util.stats.StatsReporter;

import com.d.a.a.ads.NativeAdManager;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;

class LockScreenClickListener implements View.OnClickListener {

    final LockScreenFragment fragment;

    LockScreenClickListener(LockScreenFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive while the activity is gone or finishing are dropped, because the
        // popup and the intents need a live activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if (v.getId() == R.id.more_btn) {
            // The popup is built once and kept on the fragment, so later clicks reuse the same
            // window and content view.
            if (fragment.popupWindow == null) {
                fragment.popupWindow = new PopupWindow(fragment.getContext());
                fragment.popupWindow.setHeight(DisplayUtils.dpToPx(fragment.getContext(), 52.0F));
                fragment.popupWindow.setWidth(DisplayUtils.dpToPx(fragment.getContext(), 98.0F));
                fragment.popupWindow.setContentView(fragment.createPopupView());
                fragment.popupWindow.setOutsideTouchable(true);
                fragment.popupWindow.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.popup_bg));
            }
            // The popup is only shown when it is not already open, so a second tap while it is
            // showing does nothing.
            if (fragment.popupWindow == null || !fragment.popupWindow.isShowing()) {
                // showAsDropDown anchors at the button's lower-left corner, and these offsets move
                // the popup 68 dp left and 24 dp up from there.
                int offX = DisplayUtils.dpToPx(fragment.getContext(), -68.0F);
                int offY = DisplayUtils.dpToPx(fragment.getContext(), -24.0F);

                fragment.popupWindow.showAsDropDown(fragment.moreButton, offX, offY);
            }

        } else if (v.getId() == R.id.lock_screen_closed_image) {
            fragment.getActivity().finish();
        } else if (v.getId() == R.id.card_junk_layout) {
            // Asks for one ad from the configured unit before starting the screen; every card does
            // this same call first.
            NativeAdManager.getInstance(fragment.getContext()).loadAdsWithCount(
                    RemoteConfigManager.getInstance(fragment.getContext()).getConfig().getAdUnitId(), 1);

            // The junk card opens BoostActivity.
            Intent junkIntent = new Intent(fragment.getActivity(), BoostActivity.class);
            junkIntent.putExtra("from", 2);
            fragment.startActivity(junkIntent);
            StatsReporter.logEvent(fragment.getContext(), "charge_junk");

        } else if (v.getId() == R.id.card_cooler_layout) {
            NativeAdManager.getInstance(fragment.getContext()).loadAdsWithCount(RemoteConfigManager.getInstance(fragment.getContext()).getConfig().getAdUnitId(), 1);

            Intent coolerIntent = new Intent(fragment.getActivity(), CpuCoolerActivity.class);
            coolerIntent.putExtra("from", 2);
            fragment.startActivity(coolerIntent);
            StatsReporter.logEvent(fragment.getContext(), "charge_cooler");


        } else if (v.getId() == R.id.card_boost_layout) {
            NativeAdManager.getInstance(fragment.getContext()).loadAdsWithCount(RemoteConfigManager.getInstance(fragment.getContext()).getConfig().getAdUnitId(), 1);

            // The boost card opens CleanActivity.
            Intent boostIntent = new Intent(fragment.getActivity(), CleanActivity.class);
            boostIntent.putExtra("from", 2);
            fragment.startActivity(boostIntent);
            StatsReporter.logEvent(fragment.getContext(), "charge_boost");

        } else if (v.getId() == R.id.card_main_layout) {
            NativeAdManager.getInstance(fragment.getContext()).loadAdsWithCount(RemoteConfigManager.getInstance(fragment.getContext()).getConfig().getAdUnitId(), 1);

            // The main card starts MainActivity without the "from" extra.
            Intent mainIntent = new Intent(fragment.getActivity(), MainActivity.class);
            fragment.startActivity(mainIntent);
            StatsReporter.logEvent(fragment.getContext(), "charge_main");
        }
    }


}
