/*
 * A base fragment activity that wires a title bar, skin theme, language and optional status-bar
 * tinting into the lifecycle. Every setContentView overload calls initTitlebar after inflating,
 * which hands the shared TitleFragmentClickListener to a TitlebarView. onPostCreate attaches the
 * same listener to the back button and action areas, and the listener routes clicks back to the
 * onTitlebar hooks that subclasses override. onCreate and onNewIntent apply the stored skin's
 * theme. onCreate registers with EventBus and onDestroy unregisters, and a ResultStub event
 * finishes the activity.
 */
package base.util.ui.titlebar;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.android.app.BaseApplication;
import base.android.view.SlidingTabLayout;
import base.multlang.LanguageManager;
import base.util.ThemeIds;
import base.util.ui.activity.BaseFragmentActivity;

import com.prinetix.tint.StatusBarUtil;
import com.ralrobex.boost.cacheclear.drawables.ArrayResources;
import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.ralrobex.boost.cacheclear.drawables.LayoutIds;
import com.ralrobex.boost.cacheclear.model.ResultStub;
import com.iconics.view.IconicsImageView;
import com.manager.skin.ThemeStorage;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

public abstract class BaseTitleFragmentActivity extends BaseFragmentActivity {

	/**
	 * One listener instance serves every title bar view, so all click routing lives in
	 * TitleFragmentClickListener.
	 */
	private View.OnClickListener titlebarClickListener = new TitleFragmentClickListener(this);
	private void initTitlebar() {
		// Looked up by the container id; if the layout has no such view the result is null and no
		// listener is set.
		titlebarView = (TitlebarView) findViewById(IdRes.container_rl);
		if (titlebarView != null) {
			titlebarView.setOnClickListener(titlebarClickListener);
		}
	}
	
	protected TitlebarView titlebarView;

	/**
	 * Finds the saved skin name's position in the skin_name array and applies the theme at the
	 * same index of ThemeIds.themeIds. An empty or unknown name falls back to index 0; a name
	 * matching the third entry selects themeIds[2].
	 */
	private void applySkinTheme() {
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
		setTheme(ThemeIds.themeIds[skinIndex]);
	}

	public void setTitlebarIcon(com.iconics.typeface.IIcon icon) {
		IconicsImageView imageView = (IconicsImageView) findViewById(IdRes.titlebar_action_iv);
		if(imageView != null) {
			imageView.setIcon(icon);
		}
	}
	
	protected void applyTitle(CharSequence sequence) {
		showTitle(sequence.toString());
	}

	/**
	 * Checked before the back and title clicks act; returning false blocks them. The base version
	 * allows every click.
	 */
	public boolean isClickAllowed(View view) {
		return true;
	}

	protected void showTitle(String titleString) {
		TextView tv = (TextView) findViewById(IdRes.title_tv);
		if(tv != null) {
			tv.setText(titleString);
		}
	}

	public void applyStatusBarColor(int color) {
		if (isStatusBarTintEnabled()) {
			StatusBarUtil.applyStatusBarTint(this, getTitlebarId(), color);
		}
	}

	public void setActionVisibility(int visibility) {
		LinearLayout titlebarLayout = (LinearLayout) findViewById(IdRes.titlebar_action_ll);
		if(titlebarLayout != null) {
			titlebarLayout.setVisibility(visibility);
		}
	}

	protected void setActionMenuVisibility(int visibility) {
		LinearLayout titlebarLayout = (LinearLayout) findViewById(IdRes.titlebar_action_menu_ll);
		if(titlebarLayout != null) {
			titlebarLayout.setVisibility(visibility);
		}
	}

	/**
	 * Every resource lookup, including the skin array read in applySkinTheme, goes to the
	 * application's skin resources instead of the activity's own.
	 */
	@Override
	public Resources getResources() {
		return BaseApplication.getInstance().getSkinResources();
	}

	protected int getTitlebarId() {
		return IdRes.titlebar;
	}
	
	protected int getTitlebarBackgroundColor() {
		return ThemeLoader.getInstance().getColor(ColorIds.home_common_title_bg);
	}
	
	/**
	 * Off by default, so applyStatusBarColor and the top padding in onPostCreate do nothing unless
	 * a subclass returns true.
	 */
	protected boolean isStatusBarTintEnabled() {
		return false;
	}

	public void onTitlebarActionClick(View view) {

	}

	public void onTitlebarViewAdClick(View view) {
		
	}

	public void onTitlebarViewActionClick(View view) {
		
	}

	/**
	 * The default back handling simply closes the activity.
	 */
	public void onTitlebarViewBackClick(View view) {
		finish();
	}

	public void onTitlebarViewMenuClick(View view) {
		
	}

	public void onTitlebarViewTitleClick(View view) {
		
	}

	private SlidingTabLayout slidingTabs;
	protected SlidingTabLayout tabLayout;
	/**
	 * Set in onCreate from ViewConfiguration, scaled for this device.
	 */
	protected int touchSlop;

	/**
	 * Both fields point at the same sliding_tabs view. Tabs are configured only when that view
	 * exists, using tab_indicator with text1 as the label, and are bound to viewPager as it stands
	 * when this runs.
	 */
	protected void setupTabs() {
		slidingTabs = (SlidingTabLayout) findViewById(IdRes.sliding_tabs);
		tabLayout = (SlidingTabLayout) findViewById(IdRes.sliding_tabs);
		if (tabLayout != null) {
			tabLayout.setCustomTabView(LayoutIds.tab_indicator, android.R.id.text1);
			tabLayout.setDistributeEvenly(true);
			tabLayout.setViewPager(viewPager);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the tint is requested before the base activity sets
		// itself up.
		applyStatusBarColor(getTitlebarBackgroundColor());
		super.onCreate(savedInstanceState);
		LanguageManager.applyLanguage(getApplicationContext());

		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		// The theme is set after the language and before subclasses inflate their content, so the
		// views they inflate use it.
		applySkinTheme();
		// Pairs with the unregister in onDestroy; without it, a destroyed activity would keep
		// receiving events.
		EventBus.getDefault().register(this);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A ResultStub posted on EventBus closes this activity on the main thread; the isFinishing
	 * check avoids a second finish call.
	 */
	public void onEventMainThread(ResultStub stub) {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		applyStatusBarColor(getTitlebarBackgroundColor());
		super.onNewIntent(intent);
		// Reapplies the theme so a reused instance picks up the skin stored now.
		applySkinTheme();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the content is inflated, so title_tv can be found.
		applyTitle(getTitle());
		TextView backButton = (TextView) findViewById(IdRes.titlebar_back_iv);
		if (backButton != null) {
			backButton.setOnClickListener(titlebarClickListener);
		}

		LinearLayout actionMenuLayout = (LinearLayout) findViewById(IdRes.titlebar_action_menu_ll);
		if (actionMenuLayout != null) {
			actionMenuLayout.setOnClickListener(titlebarClickListener);
		}

		LinearLayout actionLayout = (LinearLayout) findViewById(IdRes.titlebar_action_ll);
		if(actionLayout != null) {
			actionLayout.setOnClickListener(titlebarClickListener);
		}
		if (isStatusBarTintEnabled()) {
			// When tinting is on, StatusBarUtil adjusts the title bar's top spacing.
			StatusBarUtil.applyTopPadding(this, getTitlebarId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (titlebarView != null) {
			// Refreshes the custom title bar each time the activity returns to the front, so a
			// title changed meanwhile is shown.
			titlebarView.setTitleText(getTitle());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Each overload inflates first and only then binds the title bar, because initTitlebar looks
	 * up views in the new content.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTitlebar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTitlebar();
		
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initTitlebar();
		
	}

}
