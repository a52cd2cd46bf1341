/*
 * Shows the whitelist screen. It sets the layout and title, hides a placeholder layout, and
 * attaches WhitelistPagerAdapter, whose only page is WhitelistUserFragment, to the inherited
 * viewPager. It then connects a sliding tab strip and calls WhitelistManager2.load(true).
 * ClearConfirmDialog uses initTitlebar to get this activity as its dialog context, and reads
 * viewPager to find the current page.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import base.android.view.HomeSlidingTabLayout;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;

/**
 * 白名单活动类
 */
public class AWhitelist2 extends BaseTitleFragmentActivity implements View.OnClickListener {

    public static final String TAG = AWhitelist2.class.getSimpleName();

    private LinearLayout placeholderLayout;

    /**
     * When given a click, this listener opens ClearConfirmDialog, but only if the clicked view's
     * id matches the placeholder layout's id.
     */
    private View.OnClickListener clickListener = new ClearButtonClickListener(this);


    @Override protected int getTitlebarBackgroundColor() {
        return ToolThemeUtil.getThemeColor(2131624049);
    }

    @Override
    protected void setupTabs() {
        HomeSlidingTabLayout slidingTabLayout = (HomeSlidingTabLayout) findViewById(2131689703);
        // The null check lets a layout without the tab strip skip tab setup instead of failing.
        if(slidingTabLayout != null) {
            // Each tab is inflated from a custom layout, and the view with android.R.id.text1
            // holds the title.
            slidingTabLayout.setCustomTabView(2130903174, android.R.id.text1);
            slidingTabLayout.setDistributeEvenly(true);

            slidingTabLayout.setViewPager(viewPager);

        }
    }

    /**
     * Returns this activity so helper classes in the package can use it as a Context.
     */
    protected Activity initTitlebar()
    {
        return this;
    }

    @Override public void onClick(View v)
    {
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903435);
        setTitle(getString(2131231635));
        viewPager = (ViewPager) findViewById(2131689702);
        viewPager.setOffscreenPageLimit(1);
        placeholderLayout = (LinearLayout) findViewById(2131690782);
        placeholderLayout.setVisibility(View.GONE);

        pagerAdapter = new WhitelistPagerAdapter(this, getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(pagerAdapter);

        // Runs only after the adapter is attached, so the tab strip is bound to a pager that
        // already has its page.
        setupTabs();

        WhitelistManager2.load(true);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
    }
}
