/*
 * Explains why storage access is needed and asks for it when the app-bar title is tapped. The
 * "type" intent extra, defaulting to 1, picks the case, and only type 1 fills the explanation rows
 * and sends a request. When the system reports the result, permissionCallback's onGranted runs
 * only if every permission was granted, and the screen then closes. On destroy it clears both that
 * callback and PermissionUtil's static callback.
 */
package com.ralrobex.boost.cacheclear.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import base.util.ThemeIds;
import base.util.ui.activity.BaseActivity;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;
import com.manager.skin.ThemeStorage;

import util.PermissionCallback;
import util.PermissionUtil;

public class PermissGrantActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned from outside and may stay null, in which case a grant only closes the screen.
     */
    public PermissionCallback permissionCallback;
    private int permissionType = 1;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
    /**
     * Picks the theme whose position in common_theme_color_names matches the stored skin name, and
     * an empty or unmatched name falls back to index 0. For example, a skin name equal to the
     * third entry applies themeIds[2]. ThemeIds.themeIds needs at least as many entries as the
     * name array.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views use it.
        applyTheme();
        this.setContentView(R.layout.activity_storage_permission);

        initViews();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        permissionType = intent.getIntExtra("type", 1);
        TextView tv_title = (TextView) findViewById(R.id.appbar_textview_title);
        tv_title.setText(this.getString(R.string.permissgrant_title));

        IconicsTextView icon1 = (IconicsTextView) findViewById(R.id.permiss_icon1);
        TextView title1 = (TextView) findViewById(R.id.permiss_title1);
        IconicsTextView icon2 = (IconicsTextView) findViewById(R.id.permiss_icon2);
        TextView title2 = (TextView) findViewById(R.id.permiss_title2);
        IconicsTextView icon3 = (IconicsTextView) findViewById(R.id.permiss_icon3);
        TextView title3 = (TextView) findViewById(R.id.permiss_title3);
        IconicsTextView icon4 = (IconicsTextView) findViewById(R.id.permiss_icon4);
        TextView title4 = (TextView) findViewById(R.id.permiss_title4);

        // Any other type leaves the rows with the layout's own icons and text.
        if (permissionType == 1) {
            TextView contentDes = (TextView) findViewById(R.id.permiss_contentdes);
            contentDes.setText(R.string.permissgrant_from_info_tip);

            icon1.setText("{SW_ICON_SOLID_APP_TO_SD}");
            title1.setText(R.string.permissgrant_content);
            icon1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

            icon2.setText("{SW_ICON_CLEAN_BIG_FILES}");
            title2.setText(R.string.permissgrant_content2);
            icon2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            icon3.setText("{SW_ICON_CLEAN_THUMB_IMAGES}");
            title3.setText(R.string.permissgrant_content3);
            icon3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

            icon4.setText("{SW_ICON_NOTIFY_RAM}");
            title4.setText(R.string.permissgrant_content4);
            icon4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        tv_title.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The title tap is the only trigger for the request, and it does nothing for types other
        // than 1.
        if (v.getId() == R.id.appbar_textview_title) {
            if (this.permissionType == 1) {
                PermissionUtil.requestUngranted(this, PermissionUtil.storagePermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the system returns when the request is interrupted, counts
        // as not granted; otherwise a single denial is enough. For example, [GRANTED, DENIED]
        // gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && permissionCallback != null) {
            permissionCallback.onGranted();
        }
        // Closes whether or not access was given, so a denial returns to the previous screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback here and the static one in PermissionUtil so that neither outlives
        // this screen.
        permissionCallback = null;
        PermissionUtil.callback = null;
    }
}
