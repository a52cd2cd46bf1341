/*
 * Guides the user to grant notification listener access. It applies the saved skin theme, shows
 * the guide layout, fades in a hint and attaches a layout listener to the title, each step block
 * and the button. The button opens the system listener settings for a result and posts message 1
 * to GuideHandler after 500 ms. When the user returns with access granted, AppSettingActivity
 * opens and this screen closes. playIntroAnimation reads the offset fields when it is called, so
 * they must be set first.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.AppUtils;
import base.util.ThemeIds;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.manager.loader.ThemeLoader;
import com.manager.skin.ThemeStorage;
import com.ralrobex.boost.cacheclear.R;

//引导开启通知使用权限
public class GuideActivity extends Activity implements View.OnClickListener {
  private static final byte[] lock = new byte[0];

  TextView titleText;
  TextView subtitleText;
  TextView descText;
  TextView openSettingsButton;
  TextView countText;
  ImageView firstIcon;
  ImageView secondIcon;
  ImageView thirdIcon;
  RelativeLayout firstStep;
  RelativeLayout secondStep;
  RelativeLayout thirdStep;

  private GuideHandler handler = new GuideHandler(this);
  private AnimatorSet animatorSet;
  /**
   * translationY offsets in pixels read by playIntroAnimation; they stay 0 until assigned.
   */
  float titleOffset;
  float stepOffset;
  float secondStepOffset;
  float stepDelay;

  /**
   * Slides the view vertically from the first value to the second while fading it from opaque to
   * transparent at a linear rate. No duration is set here, so the animator's default applies.
   */
  private ObjectAnimator createSlideFade(View view, float paramFloat1,
    float paramFloat2) {
    PropertyValuesHolder alphaHolder = PropertyValuesHolder
        .ofFloat("alpha", new float[] { 1.0F, 0.0F });
    ObjectAnimator slideFade = ObjectAnimator.ofPropertyValuesHolder(view,
        new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("translationY", new float[] { paramFloat1,
            paramFloat2 }), alphaHolder });
    slideFade.setInterpolator(new LinearInterpolator());
    return slideFade;
  }

  /**
   * Slides without fading over the given duration, which is the third argument, not the last.
   */
  public static ObjectAnimator createSlide(View paramView, float paramFloat1,
    long paramLong, float paramFloat2) {
    return ObjectAnimator.ofPropertyValuesHolder(paramView,
        new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("translationY",
            new float[] { paramFloat1, paramFloat2 }) }).setDuration(paramLong);
  }

  private void initViews() {
    findViewById(R.id.guide_notification_root).setBackgroundColor(
        ThemeLoader.getInstance().getColor(R.color.bg_titleBar));
    findViewById(R.id.guide_notification_open_settings)
        .setOnClickListener(this);
    titleText = ((TextView) findViewById(R.id.guide_notification_title));
    subtitleText = ((TextView) findViewById(R.id.guide_notification_subtitle));
    descText = ((TextView) findViewById(R.id.guide_notification_desc));
    countText = ((TextView) findViewById(R.id.guide_notification_count));
    openSettingsButton = ((TextView) findViewById(R.id.guide_notification_open_settings));
    firstIcon = ((ImageView) findViewById(R.id.guide_image01));
    secondIcon = ((ImageView) findViewById(R.id.guide_image02));
    thirdIcon = ((ImageView) findViewById(R.id.guide_image03));
    firstStep = ((RelativeLayout) findViewById(R.id.guide_step01));
    secondStep = ((RelativeLayout) findViewById(R.id.guide_step02));
    thirdStep = ((RelativeLayout) findViewById(R.id.guide_step03));
    addLayoutListener(titleText);
    addLayoutListener(firstStep);
    addLayoutListener(secondStep);
    addLayoutListener(thirdStep);
    addLayoutListener(openSettingsButton);
    startAnimations();
  }

  /**
   * Fades the view in after offset ms and posts message 3 with messageArg after the same offset,
   * so the handler hears of it as the fade begins.
   */
  void showWithFade(View view, long duration, long offset, int messageArg) {
    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
    animation.setDuration(duration);
    animation.setStartOffset(offset);
    animation.setAnimationListener(new ViewFadeInListener(this, view));
    view.startAnimation(animation);
    Message message = handler.obtainMessage();
    message.what = 3;
    message.arg1 = messageArg;
    handler.sendMessageDelayed(message, offset);
  }

  /**
   * Fills x and y from getLocationInWindow, so the values are relative to the window, not the
   * screen.
   */
  public static int[] getLocationOnScreen(View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    return location;
  }

  private void startAnimations() {
    fadeInHint();
  }

  private void addLayoutListener(View view) {
    view.getViewTreeObserver().addOnGlobalLayoutListener(
        new GuideLayoutListener(this, view));
  }

  /**
   * The hint fades in over 500 ms after a 300 ms pause, and GuideFadeInListener receives the
   * animation's events.
   */
  private void fadeInHint() {
    TextView hintText = ((TextView) findViewById(R.id.guide_notification_hint1));
    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
    animation.setStartOffset(300L);
    animation.setDuration(500L);
    animation.setAnimationListener(new GuideFadeInListener(this, hintText));
    hintText.startAnimation(animation);
  }

  /**
   * Runs R.anim.alpha_loop on the button with its duration forced to 1000 ms.
   */
  final void pulseButton() {
    Animation alphaAnimation = AnimationUtils.loadAnimation(
        getApplicationContext(), R.anim.alpha_loop);
    alphaAnimation.setDuration(1000L);
    alphaAnimation.setAnimationListener(new GuideStartListener(this));
    this.openSettingsButton.startAnimation(alphaAnimation);
  }

  /**
   * The title slides and fades first, then step one fades while steps two and three slide. At 800
   * ms the second step fades and the third slides on, and at 1300 ms the third fades. For example,
   * stepDelay 100 and stepOffset 50 move the third step 0→100, then 100→200, then 200→250 while it
   * fades.
   */
  final void playIntroAnimation() {
    animatorSet = new AnimatorSet();
    ObjectAnimator titleAnim = createSlideFade(titleText, 0.0F, titleOffset);
    ObjectAnimator firstStepAnim = createSlideFade(firstStep, 0.0F, stepOffset);
    ObjectAnimator secondStepAnim = createSlide(secondStep, 0.0F, 300L,
        secondStepOffset);
    ObjectAnimator thirdStepAnim = createSlide(thirdStep, 0.0F, 300L,
        stepDelay);
    ObjectAnimator secondStepFadeAnim = createSlideFade(secondStep, stepDelay,
        stepOffset + stepDelay);
    ObjectAnimator thirdStepFadeAnim = createSlide(thirdStep, stepDelay, 300L,
        stepDelay + stepDelay);
    ObjectAnimator finalAnim = createSlideFade(thirdStep, stepDelay + stepDelay,
        stepOffset + 2.0F * stepDelay);
    animatorSet.play(titleAnim);
    animatorSet.play(firstStepAnim).after(titleAnim);
    animatorSet.play(secondStepAnim).after(titleAnim);
    animatorSet.play(thirdStepAnim).after(titleAnim);
    // after(long) starts these once that many ms have passed from the set's start, not from the
    // end of the title animation.
    animatorSet.play(secondStepFadeAnim).after(800L);
    animatorSet.play(thirdStepFadeAnim).after(800L);
    animatorSet.play(finalAnim).after(1300L);
    animatorSet.addListener(new GuideAnimListener(this));
    animatorSet.start();
  }

  /**
   * Uses the index in skin_theme_key that matches the saved skin name, and an empty or unknown
   * name falls back to index 0, so ThemeIds.themeIds must line up with that array by index.
   */
  private void applyTheme() {
    String[] key = getResources().getStringArray(R.array.skin_theme_key);
    String preSkin = ThemeStorage.getSkinName(getApplicationContext());
    int index = 0;
    if (!TextUtils.isEmpty(preSkin)) {
      for (int i = 0; i < key.length; i++) {
        if (preSkin.equals(key[i])) {
          index = i;
          break;
        }
      }
    }
    setTheme(ThemeIds.themeIds[index]);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    // The request and result codes are ignored; only the listener access check decides whether to
    // move on to AppSettingActivity.
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if (AppUtils.isNotificationListenerEnabled(getApplicationContext())) {
      startActivity(new Intent(this, AppSettingActivity.class));
      finish();
    }
  }

  @Override
  public void onClick(View paramView) {
    int i = paramView.getId();
    try {
      // Any exception here, such as no activity handling the settings action, is dropped and the
      // guide stays open.
      if (i == R.id.guide_notification_open_settings) {
        if (Build.VERSION.SDK_INT >= 22) {
        }
        startActivityForResult(new Intent(
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100);
        handler.sendEmptyMessageDelayed(1, 500L);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is set before setContentView so the inflated views use it.
    applyTheme();
    setContentView(R.layout.activity_guide_notification);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    synchronized (lock) {
    }
  }

}
