/*
 * A base preference activity that adds a title bar, language setup and status-bar tinting.
 * onCreate first tints the status bar with a color chosen by the stored skin, then applies the
 * language and registers on EventBus so a ResultStub finishes the activity; onDestroy unregisters.
 * onPostCreate shows the title and hands one PreferenceTitlebarClickListener to the title bar and
 * action areas. It then lets StatusBarUtil adjust the top spacing. Tinting is on from API level
 * 19.
 */
package base.util.ui.titlebar;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.android.app.BaseApplication;
import base.multlang.LanguageManager;
import base.util.ui.activity.BasePreferenceActivity;

import com.prinetix.tint.StatusBarUtil;
import com.ralrobex.boost.cacheclear.drawables.ArrayResources;
import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.ralrobex.boost.cacheclear.model.ResultStub;
import com.manager.skin.ThemeStorage;

import de.greenrobot.event.EventBus;

public abstract class BaseTitlebarPreferenceActivity extends BasePreferenceActivity {

	/** 作为标记 */
	@SuppressWarnings("unused")
	private final static String TAG = BaseTitlebarActivity.class.getSimpleName();
	private View.OnClickListener titlebarClickListener = new PreferenceTitlebarClickListener(this);
	public void applyStatusBarColor(int color) {
		if (isStatusBarTintEnabled()) {
			StatusBarUtil.applyStatusBarTint(this, getTitlebarId(), color);
		}
	}

	protected void applyTitle(CharSequence sequence) {
		showTitle(sequence.toString());
	}

	protected void showTitle(String title) {
		TextView tv = (TextView) findViewById(IdRes.title_tv);
		if(tv != null) {
			tv.setText(title);
		}
	}

	public void onTitlebarActionClick(View view) {
	}

	protected int getTitlebarId() {
		return IdRes.titlebar;
	}
	
	/**
	 * Finds the saved skin's index in skin_name and returns the color at that index in
	 * theme_colors_second. An empty or unknown name uses index 0. If the array is too short, such
	 * as index 4 with four colors, the home title color is returned instead.
	 */
	protected int getTitlebarColor() {
		String[] skinArray = getResources().getStringArray(ArrayResources.skin_name);
		String defaultSkinName = ThemeStorage.getSkinName(getContext());

		int skinIndex = 0;
		if (!TextUtils.isEmpty(defaultSkinName)) {
			for (int index = 0; index < skinArray.length; index++) {
				if (defaultSkinName.equals(skinArray[index])) {
					skinIndex = index;
					break;
				}
			}
		}

		int[] colors = getResources().getIntArray(ArrayResources.theme_colors_second);
		if (colors != null && colors.length > skinIndex) {
			return colors[skinIndex];
		}
		return getResources().getColor(ColorIds.home_common_title_bg);
		
	}
	
	protected boolean isStatusBarTintEnabled() {
		// API 19 is KitKat, the first level with translucent status bars.
		return Build.VERSION.SDK_INT >= 19;
	}

	
	@Override
	public Resources getResources() {
		
		return BaseApplication.getInstance().getSkinResources();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so getTitlebarColor reads the skin resources before the base
		// activity is set up.
		applyStatusBarColor(getTitlebarColor());
		super.onCreate(savedInstanceState);
		LanguageManager.applyLanguage(getApplicationContext());
	    EventBus.getDefault().register(this);
	}

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes on a ResultStub event unless the activity is already finishing.
     */
    public void onEventMainThread(ResultStub stub) {
        if (!isFinishing()) {
            finish();
        }
    }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		applyTitle(getTitle());
		LinearLayout titlebarLayout = (LinearLayout) findViewById(IdRes.titlebar_ll);
		if (titlebarLayout != null) {
			titlebarLayout.setOnClickListener(titlebarClickListener);
			
		}

		LinearLayout actionLayout = (LinearLayout) findViewById(IdRes.titlebar_action_ll);
		if (actionLayout != null) {
			actionLayout.setOnClickListener(titlebarClickListener);
		}
		if (isStatusBarTintEnabled()) {
			StatusBarUtil.applyTopPadding(this, getTitlebarId());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
