/*
 * Shows a tip screen whose start button only closes it.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import base.util.ui.activity.BaseActivity;

import com.ralrobex.boost.cacheclear.R;

public class AppResetTipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hands the base class this instance as its activity.
     */
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the start-analysis button is handled, and finishing returns to the screen that
        // opened this one.
        if (v.getId() == R.id.activity_start_analysis_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_reset_tip);
        // Makes this activity the button's listener, so onClick above receives the tap.
        findViewById(R.id.activity_start_analysis_btn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
