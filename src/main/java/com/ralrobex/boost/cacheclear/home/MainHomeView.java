/*
 * Drives the home screen. After inflation it wires four feature buttons and the boost circle to
 * open their activities, shows memory use as a percentage, and runs a ripple plus a recurring
 * scale pulse. startScan posts a scan to HomeHandler, which runs MemoryScanTask to call
 * loadMemoryInfo and then updateMemoryText. startAnimation starts the ripple and, one second
 * later, the handler's pulse loop; ScaleAnimListener restarts the ripple when each pulse ends.
 * setActivity must be called before clicks can launch anything, and releaseResources drops the
 * activity and animators.
 */
package com.ralrobex.boost.cacheclear.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.AppSettings;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;
import com.ralrobex.boost.cacheclear.view.CircleView;
import com.ralrobex.boost.cacheclear.view.WaterRippleView;

import util.os.hardware.MemoryUtils;

/**
 * 主界面的view。
 */
public class MainHomeView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private Activity activity;

	private RelativeLayout boostLayout;
	
	private CircleView circleView;
	
	private TextView percentText;
	
	/** 加速器的控制句柄 */
	private Handler handler = new HomeHandler(this);

	private long totalMemory;

	private long availableMemory;
	
	private boolean isMemoryLow = false;
	
	/** 刷新内存的扫描任务 */
	MemoryScanTask scanTask;

	/** 波纹动效的控件 */
	WaterRippleView rippleView;

	/** 缩放动画 */
	private PropertyValuesHolder scaleXAnim, scaleYAnim;
	
	/** 缩放动画 */
	private ObjectAnimator animatorSet;

	private com.nineoldandroids.animation.AnimatorSet scaleAnimator;
	
	public MainHomeView(Context context) {
		super(context);

		this.context = context;
	}

	public MainHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
    }

    public MainHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Example: a total of 4000 and 1000 available gives (3000*100F/4000)=75, shown as 75% through
     * R.string.memory_occupied. A zero total, as before loadMemoryInfo succeeds, skips the text
     * but the broadcast is still sent; any exception is swallowed.
     */
    final void updateMemoryText(boolean animated) {
		try {
			// 设置内存占用百分比显示
			if (totalMemory != 0) {
				final int percent = (int)((totalMemory - availableMemory) * 100F / totalMemory);

				if (percentText != null) {
					percentText.setText(getResources().getString(R.string.memory_occupied, percent + "%"));
				}
			}
			getContext().sendBroadcast(new Intent(
                    "command_request_memory"));
		} catch (Exception e) {
		}
	}

	/**
	 * Runs from onFinishInflate, so the views it looks up exist only when this view is inflated
	 * from a layout holding those ids.
	 */
	private void initViews() {
		isMemoryLow = AppSettings.getOrientation(context) == 0;

		// 绑定点击事件
		findViewById(R.id.btn_clean_junk).setOnClickListener(this);
		findViewById(R.id.btn_memory_release).setOnClickListener(this);
		findViewById(R.id.btn_save_battery).setOnClickListener(this);
		findViewById(R.id.btn_cpu_cooler).setOnClickListener(this);

		// 按钮标题
		((TextView)findViewById(R.id.btn_memory_release_title)).setText(R.string.boost);
		((TextView)findViewById(R.id.btn_save_battery_title)).setText(R.string.battery_saver);
		((TextView)findViewById(R.id.btn_clean_junk_title)).setText(R.string.clean);
		((TextView)findViewById(R.id.btn_cpu_cooler_title)).setText(R.string.cpu_cooler);

		boostLayout = (RelativeLayout)findViewById(R.id.boost_layout);
		// 内存释放比例的圆圈
		rippleView = (WaterRippleView)findViewById(R.id.ripple);
        circleView = (CircleView)findViewById(R.id.circleView);
		percentText = (TextView)findViewById(R.id.memory_percent);

		boostLayout.setOnClickListener(this);

		circleView.setColor(R.color.green);

		((TextView)findViewById(R.id.boost_percent)).setText(getResources().getString(R.string.boost).toUpperCase());;
	}

	/**
	 * Built on the first call: scaleX and scaleY go from 1 to 1.06 and back to 1 over 500 ms with
	 * one repeat, so one pulse lasts about one second. After releaseResources nulls the holders,
	 * the null check rebuilds them.
	 */
	final void startScaleAnimation() {
		
		// 放大缩小动画
		if (scaleXAnim == null) {
			scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", new float[] {
					1, 1.06F, 1 });
			scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", new float[] {
					1, 1.06F, 1 });
			animatorSet = ObjectAnimator.ofPropertyValuesHolder(boostLayout, new PropertyValuesHolder[] { scaleXAnim, scaleYAnim });
			animatorSet.setDuration(500L);
			animatorSet.setRepeatCount(1);

			scaleAnimator = new com.nineoldandroids.animation.AnimatorSet();
			scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			scaleAnimator.addListener(new ScaleAnimListener(this));
		}
		scaleAnimator.play(animatorSet);
		scaleAnimator.start();
	}
	
	/**
	 * Called from MemoryScanTask's background step; if an exception is thrown, the previous values
	 * stay.
	 */
	final void loadMemoryInfo() {
		try {
			availableMemory = MemoryUtils.getAvailableMemory(getContext());
			totalMemory = MemoryUtils.getTotalMemory();
		} catch (Exception e) {
		}
	}

	/**
	 * Queues a scan message, then starts the ripple and the pulse loop.
	 */
	public void startScan() {
		final Message msg = handler.obtainMessage(HomeHandler.MSG_SCAN);
		handler.sendMessage(msg);
		
		startAnimation();
	}

	/**
	 * removeCallbacksAndMessages(null) clears every pending message, so this also stops the pulse
	 * loop while the ripple keeps running; a scan task that is already running is not cancelled.
	 */
	public void stopScan() {
		try {
			handler.removeMessages(HomeHandler.MSG_SCAN);
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}
	}

	/**
	 * Clears all pending handler messages and stops the ripple.
	 */
	public void stopAll() {
		try {
			handler.removeMessages(HomeHandler.MSG_BOOST);
			handler.removeCallbacksAndMessages(null);
			
			stopAnimation();
		} catch (Exception e) {
		}
	}

	/**
	 * Each call queues its own MSG_ANIMATE, which then reposts itself, so calling again without
	 * stopAnimation runs two pulse loops.
	 */
	public void startAnimation() {
        if(rippleView != null) {
            rippleView.start();
        }
		if (handler != null) {
			handler.sendEmptyMessageDelayed(HomeHandler.MSG_ANIMATE, 1000);
		}
	}

	public void stopAnimation() {
        if(rippleView != null) {
            rippleView.stop();
        }
		if (handler != null) {
			handler.removeMessages(HomeHandler.MSG_ANIMATE);
		}
	}

	/**
	 * Nulls the animators only if they were built, and the next startScaleAnimation rebuilds them;
	 * after this, clicks launch nothing until setActivity is called again.
	 */
	public void releaseResources() {
		try {
			activity = null;
			// 清理动画对象
			if (scaleAnimator != null) {
				scaleXAnim = scaleYAnim = null;
				scaleAnimator = null;
				animatorSet = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch ((id)) {
		case R.id.btn_memory_release:
			// Launches only while an activity is set and not finishing; the boost button and the
			// circle open BoostActivity plainly, and the other three buttons use request code 1.
			if (activity != null && !activity.isFinishing()) {
                activity.startActivity(new Intent(activity,
                        BoostActivity.class));
			}
			break;

		case R.id.btn_save_battery:
			if (activity != null && !activity.isFinishing()) {
                activity.startActivityForResult(new Intent(activity,
                        BatterySaverActivity.class), 1);
			}
			break;
		case R.id.btn_clean_junk:
			if (activity != null && !activity.isFinishing()) {
                activity.startActivityForResult(new Intent(activity,
                        CleanActivity.class), 1);
			}
			break;
		case R.id.btn_cpu_cooler:
			if (activity != null && !activity.isFinishing()) {
                activity.startActivityForResult(new Intent(activity,
                        CpuCoolerActivity.class), 1);
			}
			break;
		case R.id.boost_layout:
			if (activity != null && !activity.isFinishing()) {
				activity.startActivity(new Intent(activity, BoostActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	/**
	 * Must be called before clicks can start activities; releaseResources sets it back to null.
	 */
	public void setActivity(Activity activity) {
	    this.activity = activity;
    }
}
