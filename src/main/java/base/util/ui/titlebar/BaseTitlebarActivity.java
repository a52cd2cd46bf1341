/*
 * A base activity with a simple title bar, skin theme and language setup. onCreate applies the
 * language and then the theme for the stored skin. It also registers on EventBus so a ResultStub
 * finishes the activity, and onDestroy unregisters. onPostCreate shows the activity title and
 * attaches one TitlebarClickListener to the title bar and action areas. That listener sends action
 * clicks to onTitlebarActionClick and title bar clicks to finish. Resources come from the
 * application's skin resources, falling back to the context's own.
 */
package base.util.ui.titlebar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.android.app.BaseApplication;
import base.multlang.LanguageManager;
import base.util.ThemeIds;
import base.util.ui.activity.BaseActivity;

import com.ralrobex.boost.cacheclear.drawables.ArrayResources;
import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.ralrobex.boost.cacheclear.model.ResultStub;
import com.iconics.view.IconicsImageView;
import com.manager.skin.ThemeStorage;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

public abstract class BaseTitlebarActivity extends BaseActivity {

	/** 作为标记 */
	@SuppressWarnings("unused")
	public final static String TAG = BaseTitlebarActivity.class.getSimpleName();

	private View.OnClickListener titlebarClickListener = new TitlebarClickListener(this);

	private LinearLayout titlebarLayout;
    private TextView titleText;

    /**
     * An empty or unmatched saved skin name selects index 0; a name equal to skin_name[1] selects
     * themeIds[1].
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

	@Override
	protected Activity getActivity() {
		return this;
	}

	protected void setTitlebarColor(int color) {
		if (isStatusBarTintEnabled()) {
		}
	}

	protected void applyTitle(CharSequence sequence) {
		showTitle(sequence.toString());
	}

	/**
	 * Also stores the found view in titleText; it stays null when the layout has no title_tv.
	 */
	protected void showTitle(String title) {
        titleText = (TextView) findViewById(IdRes.title_tv);
		if (titleText != null) {
            titleText.setText(title);
		}
	}

	public void setActionVisibility(int visibility) {
		LinearLayout titlebarLayout = (LinearLayout) findViewById(IdRes.titlebar_action_ll);
        if (titlebarLayout != null) {
            titlebarLayout.setVisibility(visibility);
        }
	}

	/**
	 * Setting the icon also makes the action area visible, so callers need no separate
	 * setActionVisibility call.
	 */
	public void setActionIcon(String icon) {
        IconicsImageView imageView = (IconicsImageView) findViewById(IdRes.titlebar_action_iv);
        if (imageView != null) {
            imageView.setIcon(icon);
        }

        setActionVisibility(View.VISIBLE);
	}

	protected int getTitlebarColor() {
		return ThemeLoader.getInstance().getColor(ColorIds.v8_common_title_bg);
		
	}
	
	protected boolean isStatusBarTintEnabled() {
		return false;
	}

	/**
	 * If getting the skin resources throws a NullPointerException, the context's resources are
	 * used instead.
	 */
	@Override
	public Resources getResources() {
        Resources resources = null;
		try {
			resources = BaseApplication.getInstance().getSkinResources();
		} catch (NullPointerException e) {
			resources = getContext().getResources();
		}
        return resources;
    }

	/**
	 * Empty hook; subclasses override it to react to taps on the action area.
	 */
	public void onTitlebarActionClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTitlebarColor(getTitlebarColor());
		super.onCreate(savedInstanceState);
        LanguageManager.applyLanguage(getApplicationContext());
        // Set after super.onCreate and the language, before subclasses inflate their content.
        applySkinTheme();
        EventBus.getDefault().register(this);
	}

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A ResultStub posted on EventBus closes the activity; isFinishing avoids a second finish
     * call.
     */
    public void onEventMainThread(ResultStub stub) {
        if (!isFinishing()) {
            finish();
        }
    }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after content inflation so the title view can be found.
		applyTitle(getTitle());
        titlebarLayout = (LinearLayout) findViewById(IdRes.titlebar_ll);
        if (titlebarLayout != null) {
            titlebarLayout.setOnClickListener(titlebarClickListener);
        }

        LinearLayout actionLayout = (LinearLayout) findViewById(IdRes.titlebar_action_ll);
		if (actionLayout != null) {
		    actionLayout.setOnClickListener(titlebarClickListener);
		}

		if (isStatusBarTintEnabled()) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
