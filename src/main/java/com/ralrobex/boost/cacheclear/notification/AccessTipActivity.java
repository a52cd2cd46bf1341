/*
 * A title-less tip dialog whose positive button closes it, first opening the system usage access
 * settings when the launch intent carried "is_reset" as true.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.R;

public class AccessTipActivity
  extends Activity implements View.OnClickListener {
  private boolean resetMode;
  public AccessTipActivity() {
    resetMode = false;
  }

  private void initViews() {
    Intent intent = getIntent();
    if (intent != null) {
      // Without an intent or the extra, resetMode stays false and the button only closes the
      // dialog.
      resetMode = intent.getBooleanExtra("is_reset", false);
    }
    findViewById(R.id.access_tip_root).setBackgroundColor(
        ThemeLoader.getInstance().getColor(R.color.bg_titleBar));
    findViewById(R.id.access_tip_positive).setOnClickListener(this);
    if (resetMode) {
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.access_tip_positive) {
      if (resetMode) {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_access_tip);
    // initViews must run after setContentView because it looks up views in that layout.
    initViews();
  }
}
