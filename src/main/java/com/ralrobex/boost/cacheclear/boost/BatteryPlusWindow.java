/*
 * Custom RelativeLayout that steps through a list of icons, dropping one icon image downward with
 * a 500 ms animation while a two-colour "n / total" counter tracks progress. initViews runs from
 * onFinishInflate and binds every child view, so the setters and setIconList work only after
 * inflation. setIconList loads the first icon and resets the index. Each showNext resets the
 * animation, redraws the counter, starts the drop and then advances the index. animRunning is
 * cleared by showNext and otherwise changed through setAnimRunningState, and waitForAnimation
 * polls it.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ViewUtil;
import base.util.ui.loader.core.ImageLoader;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

public class BatteryPlusWindow extends RelativeLayout implements View.OnClickListener {
	
	private Context context;
	private TextView titleText;
	ImageView animIcon;
	ArrayList<String> iconList = new ArrayList<String>();
	/**
	 * Index of the icon being shown. It also drives the counter, and once it reaches the list size
	 * resetAnimation hides animIcon.
	 */
	int currentIndex = 0;
	public ListView listView;
	/**
	 * End point of the drop in pixels: 135 converted by ViewUtil.toPixels in initViews.
	 */
	private float translateDistance;
	private LinearLayout titleBar;
	private ImageView cleanIcon;
	ImageView statusIcon;
	public long cleanSize = 0;
	private TextView stopText;
	private TextView countText;
	/**
	 * Recreated by every startAnimation; resetAnimation cancels it if it is still running.
	 */
	private com.nineoldandroids.animation.AnimatorSet animatorSet;
	boolean animRunning = false;
	private RelativeLayout topLayout;
	private int[] location = new int[2];
	
	/**
	 * 设置动画运行状态
	 * @param animRunning
	 */
	public void setAnimRunningState(boolean animRunning) {
		this.animRunning = animRunning;
	}
	
	public void setCleanSize(long cleanSize) {
		this.cleanSize = cleanSize;
	}

	/**
	 * 等待动画播放结束，最多等待15秒
	 */
	public void waitForAnimation() {
		// Polls animRunning every 200 ms and stops after 15 s. On timeout the flag is cleared.
		// It sleeps, so a call on the UI thread blocks that thread for up to 15 s. An interrupt is
		// logged and the loop keeps polling.
		long beginTime = System.currentTimeMillis();
		while(isAnimRunning()) {
			try {
				if(System.currentTimeMillis() - beginTime < 15 * 1000) {
					Thread.sleep(200);
				} else {
					setAnimRunningState(false);
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isAnimRunning() {
		return animRunning;
	}

	public BatteryPlusWindow(Context context) {
		super(context);
		this.context = context;
	}


	public BatteryPlusWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}


	public BatteryPlusWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public BatteryPlusWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void setIconList(ArrayList<String> iconList) {
		// Copies the caller's elements into this view's own list, so later changes to the caller's
		// list do not affect it. The list needs at least one element, because index 0 is loaded
		// into animIcon at once.
		this.iconList.clear();
		this.iconList.addAll(iconList);
		currentIndex = 0;
		
		ImageLoader.getInstance(getContext()).load(this.iconList.get(currentIndex)).into(animIcon);
		updateCountText();
	}
	
	public void showNext() {
		// Order matters: the counter is drawn before currentIndex is incremented. With 3 icons,
		// setIconList shows "1 / 3". The first showNext shows "1 / 3" again and moves to index 1,
		// and the second shows "2 / 3". Any exception clears animRunning so that waitForAnimation
		// does not wait on it.
		try {
			resetAnimation();
			setAnimRunningState(false);
			updateCountText();
			startAnimation();
			currentIndex ++;
		}catch(Exception e) {
			setAnimRunningState(false);
		}
	}
	
	private void startAnimation() {
		try {
			// translationY keyframes are 0, 50 and then translateDistance, so over 500 ms the icon
			// moves 50 px and then falls the full distance, accelerating.
			com.nineoldandroids.animation.PropertyValuesHolder top = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("translationY", new float[]{0, 50, this.translateDistance});
			com.nineoldandroids.animation.ObjectAnimator transAnimator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(animIcon, new com.nineoldandroids.animation.PropertyValuesHolder[]{top});
			transAnimator.setDuration(500);
			transAnimator.setInterpolator(new AccelerateInterpolator());
			// The image listener sits on the translation and the colour listener on the set, and
			// both receive this view. A failure while building is swallowed, in which case no
			// animation runs.
			transAnimator.addListener(new BatteryWindowImageListener(this));
	
			this.animatorSet = new com.nineoldandroids.animation.AnimatorSet();
			this.animatorSet.setDuration(500);
			this.animatorSet.addListener(new BatteryWindowColorListener(this));
			this.animatorSet.play(transAnimator);
			this.animatorSet.start();
		} catch (Exception e) {
		}
	}
	
	private void initViews() {
		((TextView)findViewById(2131689887)).setText(R.string.battery_optimize_title);
		this.topLayout = (RelativeLayout)findViewById(2131690687);
		listView = (ListView) findViewById(R.id.battery_plus_list_view);
		
		this.cleanIcon = (ImageView) findViewById(R.id.anim_battery_clean_icon);
		this.statusIcon = (ImageView) findViewById(R.id.anim_battery_status_icon);
		ViewUtil.setBackground(cleanIcon, ThemeLoader.getInstance().getDrawable(R.drawable.anim_battery_kill));
		
		this.animIcon = (ImageView) findViewById(R.id.anim_battery_icon);
		this.countText = (TextView)(findViewById(R.id.anim_battery_count));
		this.stopText = (TextView)findViewById(R.id.anim_battery_stop);
		
		try {
			// If the font asset cannot be loaded, the counter keeps its default typeface.
			Typeface clockTypeface = Typeface.createFromAsset(getContext().getAssets(), "dinproregular.ttf");
			this.countText.setTypeface(clockTypeface);
		} catch (Exception e) {
		}
		
		// Runs before translateDistance is set, which resetAnimation does not read.
		resetAnimation();
		
		this.translateDistance = ViewUtil.toPixels(this.context, 135);

		this.titleBar = (LinearLayout)this.findViewById(R.id.locker_title_bar);
		this.titleText = (TextView)this.findViewById(2131689887);
	}
	
	private void updateCountText() {
		try {
			// Example: currentIndex 1 with 5 icons gives "2 / 5". Characters 0–1 take
			// BatteryCountColor1 and 1–5 take BatteryCountColor2. An error, such as countText not
			// yet bound, leaves the text unchanged.
			String color1 = "" + (currentIndex + 1);
			String color2 = color1 + " / " +  iconList.size();
			SpannableString spanStr = new SpannableString(color2);
			spanStr.setSpan(new TextAppearanceSpan(context, R.style.BatteryCountColor1), 0, color1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new TextAppearanceSpan(context, R.style.BatteryCountColor2), color1.length(), color2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			countText.setText(spanStr, TextView.BufferType.SPANNABLE);
		}catch(Exception e){
		}
	}
	
	final ColorMatrixColorFilter grayscaleFilter() {
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 removes all colour; colorFilter below uses 1, which leaves colours as they
		// are.
		cm.setSaturation(0);
		return new ColorMatrixColorFilter(cm);
	}
	
	final ColorMatrixColorFilter colorFilter() {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(1);
		return new ColorMatrixColorFilter(cm);
	}
	
	public final void resetAnimation() {
		try {
			com.nineoldandroids.animation.AnimatorSet animSet = this.animatorSet;
			// Only a set that is still running is cancelled; a finished or null set needs nothing.
			if (animSet != null && animSet.isRunning()) {
				animSet.cancel();
			}

			//clear icon animation
			this.animIcon.clearAnimation();
			this.animIcon.setVisibility(View.VISIBLE);
			cleanIcon.setVisibility(View.VISIBLE);

			// Translation goes back to 0 so the next drop starts from the top.
			com.nineoldandroids.view.ViewHelper.setTranslationY(animIcon, 0);
			if (currentIndex >= iconList.size()) {
				//if all icons are shown, hide the icon
				this.animIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetAnimation();
		// After detach the list is empty until setIconList is called again.
		iconList.clear();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	/**
	 * titleBar, titleText and stopText are bound in initViews, so these setters need an inflated
	 * view.
	 */
	public void setTitlebarListener(OnClickListener l) {
		this.titleBar.setOnClickListener(l);
	}
	
	public void setTitle(CharSequence title) {
		this.titleText.setText(title);
	}
	
	public void setOnStopLongClick(OnLongClickListener l) {
		this.stopText.setOnLongClickListener(l);
	}
	
	public void setOnStopListener(OnClickListener l) {
		this.stopText.setOnClickListener(l);
	}
}
