/*
 * Dismiss callback that shows the clean result on the first dismiss only. It formats the cleared
 * byte count into the result message, swaps the list and clean button for the result view, asks
 * the activity about a rate reminder, and stores the reduced junk total. The activity's
 * resultShown flag is the guard, so repeated dismiss callbacks do nothing.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.manager.loader.ThemeLoader;

/**
 * Shows the clean result once, after the list rows have been dismissed.
 */
class JunkResultRevealListener implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
    final CleanActivity activity;

    JunkResultRevealListener(CleanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {

        try {
            if (!activity.resultShown) {
                // Set before any other work, so even if a later step throws, the result is not
                // attempted again.
                activity.resultShown = true;

                String sizeStr = FileSizeFormatter.formatSize(activity.clearCacheTask.bytesCleared);
                // The size is wrapped in a font tag in the theme's main color, and the tagged
                // string is substituted into the result message before being parsed as HTML.
                String color = "<font color="
                        + ThemeLoader.getInstance().getColor(
                                R.color.theme_main_color) + ">%1$s</font>";
                String result = String.format(color, sizeStr);
                String totalResult = activity
                        .getString(R.string.junk_result_message, result);
                activity.resultView.setCompeleteResult(activity.getString(R.string.junk_no_junk_clean),
                        Html.fromHtml(totalResult));
                activity.resultView.showAnimation(activity.getString(R.string.junk_no_junk_clean),
                        Html.fromHtml(totalResult).toString());
                activity.resultView.setVisibility(View.VISIBLE);
                activity.resultView.setBackgroundColor(ThemeLoader.getInstance()
                        .getColor(R.color.theme_list_item_bg));
                activity.checkRateReminder(activity);

                activity.cleanButton.setVisibility(View.GONE);
                activity.listView.setVisibility(ListView.GONE);

                // Example: a junkSize of 500 MB with 120 MB cleared leaves 380 MB, which is also
                // saved to JunkStatsStore.
                activity.junkSize = activity.junkSize - activity.clearCacheTask.bytesCleared;

                JunkStatsStore.getInstance(activity
                        .getApplicationContext()).setSize(
                        activity.junkSize);

                StatsReporter.onEvent( activity.getContext(),
                        "junk_result");
            }

        } catch (Throwable e) {
        }
    }
}
