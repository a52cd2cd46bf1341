/*
 * Shows a PIN entry screen under the base class's title bar, and PinPickListener receives the PIN
 * view's events. Up and back depend on atFirstStep: at the first step up finishes and back opens
 * the setup guide through the AppLockManager callback, otherwise both reset the PIN view. The
 * activity finishes whenever it is stopped.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import base.util.ui.titlebar.BaseTitleFragmentActivity;

public class PickNumberActivity extends BaseTitleFragmentActivity {

	private boolean atFirstStep = true;
	private SettingPinView pinView;
	private TextView messageView = null;
	Handler handler = new Handler();

	private void setupViews() {
		// Ad, action and menu entries of the title bar are hidden so only the title shows.
		titlebarView.setAdVisible(false);
		titlebarView.setActionVisible(false);
		titlebarView.setMenuVisible(false);
        setTitle(2131231168);
		messageView = (TextView) findViewById(2131690348);
		pinView = (SettingPinView) findViewById(2131689743);
		pinView.setPinListener(new PinPickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903087);
		setupViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop keeps this screen out of the back stack.
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		if (item.getItemId() == android.R.id.home) {
			if (atFirstStep) {
				finish();
			} else {
				pinView.reset();
			}
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held back key are not consumed here and fall through to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (atFirstStep) {
				AppLockManager.getInstance().getCallback().showSetupGuide(this);
			} else {
				pinView.reset();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
