/*
 * Tells the user how to grant a permission from system settings and takes them there when they tap
 * the settings button. The "type" extra, default 1, picks the case. Type 1 is storage and opens
 * the app's details page; type 5 reworks the layout for the draw-over-other-apps permission and
 * opens the overlay settings page. Any other type keeps the layout's own text, and the button only
 * closes the screen.
 */
package com.ralrobex.boost.cacheclear.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.util.ThemeIds;
import base.util.ui.activity.BaseActivity;

import com.ralrobex.boost.cacheclear.R;
import com.manager.skin.ThemeStorage;

import util.AppSettingsPage;

public class PermissGuideActivity extends BaseActivity implements View.OnClickListener {

    private int permissionType = 1;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the layout inflates with this theme.
        applyTheme();
        this.setContentView(R.layout.activity_storage_permission_guide);

        initViews();
    }

    /**
     * Same lookup as PermissGrantActivity: the stored skin name is matched against
     * common_theme_color_names, falling back to index 0 when it is empty or unmatched.
     */
    private void applyTheme() {
        String[] colorNames = getResources().getStringArray(R.array.common_theme_color_names);
        String curTheme = ThemeStorage.getSkinName(getContext());
        int index = 0;
        if (!TextUtils.isEmpty(curTheme)) {
            for (int i = 0; i < colorNames.length; i++) {
                if (curTheme.equals(colorNames[i])) {
                    index = i;
                    break;
                }
            }
        }

        setTheme(ThemeIds.themeIds[index]);
    }

    private void initViews() {
        Intent intent = this.getIntent();
        permissionType = intent.getIntExtra("type", 1);
        TextView titleView = (TextView) findViewById(R.id.permiss_guide_title);
        TextView contentView = (TextView) findViewById(R.id.permiss_guide_content);


        if (permissionType == 1) {
            titleView.setText(R.string.permiss_guide_title);
            contentView.setText(R.string.permiss_guide_content);
            TextView contentDes = (TextView) findViewById(R.id.permiss_contentdes);
            contentDes.setText(R.string.permissgrant_from_info_tip);

        } else if (permissionType == 5) {
            contentView.setText(R.string.settings_permiss_guide_content);
            titleView.setText(R.string.permiss_guide_title2);

            // For the overlay case, hides the two rows and the tip, then relabels the three steps.
            findViewById(R.id.permis_lv_1).setVisibility(View.GONE);
            findViewById(R.id.permis_lv_2).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.permiss_guide_tips)).setVisibility(View.GONE);
            TextView title1 = (TextView) findViewById(R.id.permiss_item_title1);
            TextView title2 = (TextView) findViewById(R.id.permiss_item_title2);
            TextView title3 = (TextView) findViewById(R.id.permiss_item_title3);
            title1.setText(R.string.permiss_guide_appname);
            title2.setText(R.string.permiss_guide_rbipt);
            title3.setText(R.string.permiss_guide_openperm);

            TextView easyTipsView = (TextView) findViewById(R.id.permiss_easy_tips);
            easyTipsView.setText(R.string.task_manager_show_float_permission);

            TextView contentView2 = (TextView) findViewById(R.id.permiss_guide_content2);
            contentView2.setText(R.string.settings_permiss_guide_content);

            TextView contentDes = (TextView) findViewById(R.id.permiss_contentdes);
            contentDes.setText(R.string.permissgrant_title2);
        }

        findViewById(R.id.permiss_guide_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permiss_guide_setting) {
            // Any exception from starting the settings screen, such as no activity handling the
            // intent, is dropped, and the screen closes either way.
            try {
                if (this.permissionType == 5) {

                    if ("htc".equalsIgnoreCase(Build.BRAND)) {
                        // htc 跳转单独处理
                        AppSettingsPage.open(getContext(), this.getPackageName());
                    } else {
                        // ACTION_MANAGE_OVERLAY_PERMISSION with a package: URI opens the overlay
                        // setting for this app; the action exists from Android 6.0 (API 23).
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName())));
                    }
                } else if (this.permissionType == 1) {
                    AppSettingsPage.open(getContext(), this.getPackageName());
                }
            } catch (Exception e) {

            }
            finish();
        }
    }
}
