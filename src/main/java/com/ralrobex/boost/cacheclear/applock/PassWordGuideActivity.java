/*
 * Runs a full-screen first-run setup for the app lock. On creation it animates in a pattern panel,
 * fades in a hint, and wires a PIN view and a mode-switch popup to listener objects that call back
 * into the activity's package-level methods. The fields mode, password and panelShown carry state
 * between those callbacks and onClick. A click on the bottom view stores the password through
 * PasswordManager and the unlock type through AppConfig, then opens an email dialog, goes to
 * AppListActivity, or hands off to EncryptedMailView.submit, and the activity finishes on back and
 * whenever it is paused.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.lockview.PinView;
import com.ralrobex.boost.cacheclear.lockview.PwdRetreiveView;
import com.ralrobex.boost.cacheclear.lockview.SetPatternView;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.manager.loader.ThemeLoader;

public class PassWordGuideActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Alias for this activity, used as the Context for the intent and for the AppConfig and
	 * PasswordManager lookups.
	 */
	Context context = this;
	// bottom view, clicked to save the password
	private TextView bottomView;
	private long lastClickTime = 0L;
	/**
	 * panelShown is set true by showBottomPanel and false by hideBottomPanel; onClick reads it to
	 * choose between the dialog or app-list path and submit.
	 */
	boolean saving =false,panelShown = false;
	// unlock modes
	final int pinMode = 1, patternMode = 2;
	// the password or pattern string
	String password;
	/**
	 * Compared against pinMode in onClick: 1 saves a PIN with unlock type 1, any other value saves
	 * a pattern with unlock type 2.
	 */
	int mode;
	// mode switch popwindow
	PwdRetreiveView pwdRetrieveView;
	// pin wall view
	PinView pinView;
	// password guide text tip
	TextView messageView;
	// pattern wall view
	SetPatternView patternView;
	Handler handler = new PassWordGuideHandler(this);

	// fade in and fade out of text changes
	void showMessage(TextView view, int... integers) {
		// Fades the text out over 200 ms, with fillAfter holding it transparent; the
		// TextFadeInListener gets the view and the integers to carry on when the fade ends.
		// Attaching it after startAnimation still works because the animation only begins on the
		// next drawn frame.
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new TextFadeInListener(this, integers, view));
	}

	// bind views of this Activity
	private void bindViews() {
        // Tints the root background with a theme colour from ThemeLoader, so this has to run after
        // setContentView.
        findViewById(2131689746).setBackgroundColor(ThemeLoader.getInstance().getColor(2131623944));
		messageView = (TextView) findViewById(2131689749);
		pwdRetrieveView = (PwdRetreiveView) findViewById(2131689755);
		bottomView = (TextView) findViewById(2131689655);
		pinView = (PinView) findViewById(2131689752);
	}

	// builds the entrance animation set and sets up the pattern view
	private void startEntranceAnimation() {
		
		// The set shares one interpolator across its children; the fade runs from 600 to 1200 ms
		// and the slide up from the dimension offset runs from 1800 to 2600 ms, so the panel
		// appears before it moves.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setStartOffset(600);
		alphaAnimation.setDuration(600);
		alphaAnimation.setFillAfter(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				getResources().getDimension(2131361848), 0);
		translateAnimation.setDuration(800);
		translateAnimation.setFillAfter(true);
		translateAnimation.setStartOffset(1800);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		// Has to come before the set starts, since it assigns patternView, which the
		// startAnimation call below uses.
		initPatternView();
		animationSet
				.setAnimationListener(new PassWordGuideEndListener(this));
		patternView.startAnimation(animationSet);

	}

	/**
	 * Looks up the pattern view, gives it a PassWordGuidePatternListener, resets it for a fresh
	 * drawing and starts the hint fade, so the hint animates alongside the entrance set.
	 */
	final void initPatternView() {
		
		patternView = (SetPatternView) findViewById(2131689750);
		patternView.setListener(new PassWordGuidePatternListener(this));
		patternView.restartPatternSetup();
		fadeInHint();
	}

	private void fadeInHint() {
		// The hint fades in from 500 to 1000 ms, and PassWordGuideHideListener receives the end of
		// this fade.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setStartOffset(500);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new PassWordGuideHideListener(this));
		messageView.startAnimation(animation);
	}

	final void showBottomPanel() {
		// Slides the save view up from 200 px below its place over 700 ms; the
		// anticipate-overshoot interpolator first dips back, then passes the target and settles.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 200, 0);
		animation.setDuration(700);
		animation.setFillAfter(true);
		animation.setInterpolator(new AnticipateOvershootInterpolator());
		bottomView.startAnimation(animation);
		bottomView.setVisibility(View.VISIBLE);
		panelShown = true;
	}

	final void hideBottomPanel() {
		// Reverses showBottomPanel: the view slides 200 px down and fillAfter holds it there,
		// while panelShown false makes the next bottom click call submit.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 200);
		animation.setDuration(700);
		animation.setFillAfter(true);
		animation.setInterpolator(new AnticipateOvershootInterpolator());
		bottomView.startAnimation(animation);
		bottomView.setVisibility(View.VISIBLE);
		panelShown = false;
	}

	final void showRetrieveView() {
		// setAnimation attaches the slide so it runs when the view is next drawn; the mode switch
		// drops in from 200 px above.
		TranslateAnimation animation = new TranslateAnimation(0, 0, -200, 0);
		animation.setDuration(700);
		animation.setFillAfter(true);
		animation.setInterpolator(new AnticipateOvershootInterpolator());
		pwdRetrieveView.setAnimation(animation);
		pwdRetrieveView.setVisibility(View.VISIBLE);
	}

	private void hideRetrieveView() {
		// Slides the mode switch 200 px up and marks it INVISIBLE; onClick calls this just before
		// opening the email dialog.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -200);
		animation.setDuration(700);
		animation.setFillAfter(true);
		animation.setInterpolator(new AnticipateOvershootInterpolator());
		pwdRetrieveView.setAnimation(animation);
		pwdRetrieveView.setVisibility(View.INVISIBLE);
	}

	/**
	 * rotate the second panel out
	 */
	final void rotateSecondPanelOut() {
		// Pivot at half the width and full height, so the panel swings about its bottom centre to
		// -130 degrees in 500 ms. Without fillAfter the rotation is not kept once it ends, and
		// HideSecondPanelListener receives that end.
		RotateAnimation rotateAnimation = new RotateAnimation(0, -130,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1.0f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setInterpolator(new AnticipateInterpolator());
		rotateAnimation
				.setAnimationListener(new HideSecondPanelListener(this));

		findViewById(2131689747).startAnimation(rotateAnimation);
	}

	/**
	 * rotate the first panel back in from 130 degrees
	 */
	final void rotateFirstPanelIn() {
		// Same bottom-centre pivot as the out rotations; fillAfter keeps the panel at 0 degrees
		// after the 500 ms run.
		RotateAnimation rotateAnimation = new RotateAnimation(130, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1.0f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new AnticipateInterpolator());
		findViewById(2131689743).startAnimation(rotateAnimation);
	}

	/**
	 * rotate the first panel out by -130 degrees
	 */
	final void rotateFirstPanelOut() {
		// First-panel twin of rotateSecondPanelOut, with HideFirstPanelListener on its end.
		RotateAnimation rotateAnimation = new RotateAnimation(0, -130,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1.0f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setInterpolator(new AnticipateInterpolator());
		rotateAnimation.setAnimationListener(new HideFirstPanelListener(this));
		findViewById(2131689743).startAnimation(rotateAnimation);
	}

	/**
	 * rotate the second panel back in from 130 degrees
	 */
	final void rotateSecondPanelIn() {
		RotateAnimation rotateAnimation = new RotateAnimation(130, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1.0f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new AnticipateInterpolator());

		findViewById(2131689747).startAnimation(rotateAnimation);
	}

	// shows the dialog with the password input
	private void showPasswordDialog() {
		// The isFinishing check keeps the dialog from being shown over an activity that is already
		// closing.
		if (PassWordGuideActivity.this != null
				&& !PassWordGuideActivity.this.isFinishing()) {
			Builder dialog = new Builder(PassWordGuideActivity.this);
			dialog.title(2131230996);

			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated without a parent so the dialog can host it; customView with false asks
			// material-dialogs not to wrap it in a scroll view.
			View contentView = inflater.inflate(
					2130903253, null);
			final View warningDivider = contentView
					.findViewById(2131690303);
			final View warningArea = contentView.findViewById(2131690304);
			final EditText editText = (EditText) contentView
					.findViewById(2131690302);
			View finishBtn = contentView
					.findViewById(2131690306);
			// The finish button's listener gets the edit text, both warning views and this
			// activity, so input checks and warning display live there; the skip button's listener
			// only gets the activity.
			finishBtn.setOnClickListener(new PassWordSaveClickListener(this,
					editText, warningDivider, PassWordGuideActivity.this,
					warningArea));
			View skipBtn = contentView
					.findViewById(2131690305);
			skipBtn.setOnClickListener(new PassWordSkipClickListener(this));
			editText.addTextChangedListener(new ErrorClearWatcher(this,
					warningDivider, PassWordGuideActivity.this));
			dialog.customView(contentView, false);
			dialog.build().show();
		}
	}

	public void goToAppList() {
		// Before leaving, reads the top of the window's visible display frame and stores it in
		// AppConfig as the decor height.
		Rect rect = new Rect();
        Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
        AppConfig.getInstance(this).setDecorHeight(rect.top);
		Intent intent = new Intent();
		// CLEAR_TOP removes activities above an existing AppListActivity in the task; the finish
		// below drops this guide so back cannot return to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(context, AppListActivity.class);
		startActivity(intent);
        overridePendingTransition(2131034118, 2131034119);
		finish();
	}

	/**
	 * Runs 200 ms after a PIN or pattern has been entered twice: the save view slides up.
	 */
	final void finishGuide() {
		showBottomPanel();
	}

	/**
	 * End of the hint's fade-in: the mode switch slides in.
	 */
	final void onGuideHide() {
		showRetrieveView();
	}

	/**
	 * End of the entrance animation built in startEntranceAnimation: the pattern panel is ready
	 * for a first drawing.
	 */
	final void onGuideEnd() {
		patternView.restartPatternSetup();
	}

	/**
	 * Called by the email dialog's buttons, emailSaved telling save from skip; the listeners
	 * store the address themselves. leave goes on to the app list.
	 */
	final void setSkipVisible(boolean emailSaved, boolean leave) {
		// Only leave is acted on here: true goes to the app list, false leaves the screen as it
		// is.
		if (leave) {
			goToAppList();
		}
	}

	public void submit(boolean disable1, boolean disable2) {

		// Delegates to the EncryptedMailView in the layout, passing both flags and this activity;
		// onClick calls it with (true, false) when the bottom panel is not shown.
		EncryptedMailView mailView = (EncryptedMailView) findViewById(2131689754);
		mailView.submit(disable1, disable2, this);
	}

	@Override
	public void onClick(View v) {
		// Only the bottom view registers this activity as its click listener, so the single case
		// handles its id. The password is stored before the panelShown check, so every branch
		// below runs with it already saved.
		switch (v.getId()) {
		case 2131689655:
			if (mode == pinMode) {
				PasswordManager.getInstance(getApplicationContext()).setPinPwd(password);
                AppConfig.getInstance(getApplicationContext()).setUnlockType(1);
			} else {
				PasswordManager.getInstance(context.getApplicationContext()).setNinePwd(password);
                AppConfig.getInstance(context).setUnlockType(2);
			}
			if (panelShown) {
				// With usage access the mode switch slides away and the email dialog opens;
				// without it the user goes straight to the app list.
				if (AccessChecker.hasUsageAccess(context)) {
					hideRetrieveView();
					showPasswordDialog();
				} else {
					goToAppList();
				}
			} else {
				submit(true, false);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the fullscreen flag
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(2130903090);
		// bindViews depends on the layout set just above, since it looks the views up by id.
		bindViews();
		pwdRetrieveView
				.setImageResource(2130837714);
		pinView.setPinListener(new PassWordGuideSetListener(this));
		// The mode-switch content is inflated on its own and handed to pwdRetrieveView as its
		// popup view; only its one button gets a click listener.
		View passwordModeView = LayoutInflater.from(this).inflate(
				2130903331, null);
		passwordModeView.findViewById(2131690495).setOnClickListener(new PassWordModeClickListener(this,
                        passwordModeView));
		bottomView.setOnClickListener(this);
		pwdRetrieveView.setPopupWindowView(passwordModeView);
		// start in pattern mode
		mode = patternMode;
		startEntranceAnimation();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
		// Only the first back event finishes the activity; repeats from a held key, and all other
		// keys, go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means the guide is not kept in the back stack once another screen or
		// app covers it.
		finish();
	}
}
