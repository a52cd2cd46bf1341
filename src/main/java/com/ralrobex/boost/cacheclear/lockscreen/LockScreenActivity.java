/*
 * Full-screen activity shown over the keyguard that hosts a two-page pager: page 0 is an empty
 * fragment and page 1 is the lock-screen content. onCreate sets the layout, then the window flags,
 * then the pager, and finally logs a stats event. Settling on page 0 finishes the activity through
 * LockScreenPageListener, so the blank page works as a swipe-to-dismiss target.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.WindowManager;

import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.ralrobex.boost.cacheclear.R;

public class LockScreenActivity extends BaseTitleFragmentActivity{

	private static final String TAG = LockScreenActivity.class.getSimpleName();
    private OnPageChangeListener pageListener;

    public LockScreenActivity(){
    	pageListener = new LockScreenPageListener(this);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity; any failure
     * to start is swallowed.
     */
    public static void start(Context context)
    {
        try
        {
        	Intent intent = new Intent(context, LockScreenActivity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(intent);
        }
        catch(Exception exception) { }
    }

	private void setupViewPager() {
        ViewPager mViewPager = (ViewPager) findViewById(2131690377);

        LockScreenPagerAdapter  mPagerAdapter = new LockScreenPagerAdapter(this, this.getSupportFragmentManager());
        // Attach the adapter to the ViewPager
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(pageListener);
        // The adapter has only two pages, so the pager clamps 2 to the last index, 1, and the
        // screen opens on the lock-screen content.
        mViewPager.setCurrentItem(2);
	}

	private void setupWindowFlags() {
		// fullscreen, shown above the keyguard and dismissing it
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD 
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	/**
	 * Returns the application context, so the stats event in onCreate is logged with it rather
	 * than with the activity.
	 */
	@Override
	public Context getContext() {
		return getApplicationContext();
	}
	
	@Override
	public void finish(){
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       super.setContentView(R.layout.activity_lockscreen_page); 
       
       this.setupWindowFlags();
       
       this.setupViewPager();
       
       StatsReporter.logEvent(getContext(), "lock_screen");
   }
	
	
}
