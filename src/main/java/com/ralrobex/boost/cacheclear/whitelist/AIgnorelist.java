/*
 * Shows the ignore list screen. It sets the content layout and title, then attaches
 * IgnorelistPagerAdapter to the viewPager field from the base class. That adapter's only page is
 * FIgnorelist.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import base.util.ui.titlebar.BaseTitleFragmentActivity;

/**
 * 过滤列表容器Activity
 */
public class AIgnorelist extends BaseTitleFragmentActivity
{

    public static final String TAG = AIgnorelist.class.getSimpleName();

    @Override
    protected int getTitlebarId() {
        return 2131690166;
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903225);
        setTitle(getString(2131231076));
        viewPager = (ViewPager) findViewById(2131689702);
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new IgnorelistPagerAdapter(this, getSupportFragmentManager(), viewPager);
        // The adapter is created after viewPager is looked up because its constructor receives the
        // pager.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
    }
}
