/*
 * Screen that shows the CPU temperature, lists processes or services to cool, and plays a cooling
 * result. onCreate reads the launch intent, builds the views, then sends message 0 to a
 * CoolerMessageHandler bound to this activity; onNewIntent sends the same message to start over.
 * An entry from a background-scan notification uses serviceAdapter and always cools. Any other
 * entry uses processAdapter and may cool only five minutes after the last recorded cool-down.
 * Tasks, listeners and the handler all receive this activity and share its package-private fields,
 * and finish() cancels any of the four tasks still running.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.AppSettings;
import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.result.SimpleResultView;
import com.manager.loader.ThemeLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import swift.android.os.ModernAsyncTask;
import util.ThrottleUtil;

public class CpuCoolerActivity extends BaseTitlebarActivity {

    public static final String TAG = CpuCoolerActivity.class.getSimpleName();
    /**
     * This is true only when the intent carried a non-empty app name and a non-zero pid. It
     * selects serviceAdapter and lifts the cool-down throttle.
     */
    boolean fromBackgroundScan = false;
    /**
     * onResume samples the target's CPU usage only while this and fromBackgroundScan are both
     * true.
     */
    boolean resumed = false;
    int currentTemp = 0;
    /**
     * A value of 1 means Fahrenheit, in which case computeTempDrop scales the drop by 1.8; it is
     * read from AppSettings in initViews.
     */
    int tempUnit = 0;
    int targetPid;
    /**
     * Used as the load figure for background-scan entries in computeTempDrop instead of summing
     * adapter rows.
     */
    float cpuTemperature;
    String appName;
    String packageName;
    private TextView statusText;
    TextView actionButton;
    RelativeLayout contentLayout;
    CpuScanningAnimLayout scanAnimLayout;
    StatusTemperatureView temperatureView;
    ListView listView;
    ProcessCleaner processCleaner;
    ProcessListAdapter processAdapter;
    CoolerListAdapter serviceAdapter;
    private int fromSource;
    ScanProcessTask scanTask;
    SortItemsTask sortTask;
    TemperatureMeasureTask measureTask;
    SimpleResultView resultView;
    private TempUnitDialog titlebarMenu;
    CoolerAnimateDismissAdapter headerAdapter;
    private View scanningView;
    LoadItemsTask loadTask;
    Handler handler = new CoolerMessageHandler(this);

    /**
     * Colours the first occurrence of searchSpan with theme colour f. A match at index 0 or no
     * match (-1) returns the text unstyled; for example, "CPU 45" with "45" colours characters 4
     * to 6. Any exception is swallowed and the plain text is returned.
     */
    public static Spannable highlightText(String str, String searchSpan) {
        SpannableString result = new SpannableString(str);
        try {
            if (str != null && searchSpan != null) {
                int pos = str.indexOf(searchSpan);
                int start = pos;
                int end = pos + searchSpan.length();
                if (start <= 0 || start >= str.length()) {
                    return result;
                }

                ForegroundColorSpan foreColor = new ForegroundColorSpan(
                        ThemeLoader.getInstance().getColor(R.color.f));
                result.setSpan(foreColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Throwable e) {
        }
        return result;
    }


    /**
     * The first pattern is replaced by "0.00", so the output always has two decimals; for example,
     * 36.5f gives 36.50, with the separator following the default locale.
     */
    String formatTemp(float temp) {
        DecimalFormat format = new DecimalFormat("##.##");
        format.applyPattern("0.00");
        return format.format(temp);
    }

    /**
     * A null intent leaves every field unchanged. Missing extras default to 0 or null, so an
     * ordinary launch sets fromBackgroundScan to false; a from value of 2 makes finish() reopen
     * MainActivity.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            targetPid = intent.getIntExtra("key_from_background_scan_pid", 0);
            appName = intent.getStringExtra("key_from_background_scan_app_name");
            packageName = intent.getStringExtra("key_from_background_scan_pkg_name");
            fromBackgroundScan = !TextUtils.isEmpty(appName) && targetPid != 0;
            fromSource = intent.getIntExtra("from", 0);
        }
    }

    private View.OnClickListener clickListener = new ToolbarClickListener(this);
    View.OnClickListener actionClickListener = new ScanClickListener(this);
    View.OnClickListener itemClickListener = new RescanClickListener(this);

    /**
     * Uses the adapter for the current entry mode. Only the ordinary mode records the cool-down
     * time that shouldCool() checks.
     */
    void showResult(Spanned temp) {
        BaseAdapter adapter = null;
        if (fromBackgroundScan) {
            adapter = serviceAdapter;
        } else {
            adapter = processAdapter;
            ThrottleUtil.recordTime(CpuCoolerActivity.this, "key_cooler_list_cool_down_time");
        }

        final String text = getString(R.string.dk);
        resultView.setCompeleteResult(text, temp);
        resultView.showAnimResult(text, temp.toString());
        // 播放list条目降温动画
        ArrayList<Integer> animIndexPositions = new ArrayList<Integer>();
        // Counts adapter rows only; the temperature header added to the list is not included.
        int total = adapter.getCount();
        for (int i = 0; i < total; i++) {
            animIndexPositions.add(Integer.valueOf(i));
        }
        // The list stays disabled until setupAdapter() re-enables it.
        listView.setEnabled(false);
        // Every row index is queued so the runnable animates all rows after the list has processed
        // its pending layout.
        listView.post(new ShowResultRunnable(this, animIndexPositions));
    }

    private void initViews() {

        scanningView = findViewById(R.id.jp);
        statusText = (TextView) findViewById(R.id.jq);
        statusText.setText(R.string.dj);

        contentLayout = (RelativeLayout) findViewById(R.id.jv);
        scanAnimLayout = (CpuScanningAnimLayout) findViewById(R.id.jw);

        temperatureView = new StatusTemperatureView(getContext());
        AbsListView.LayoutParams listParams = new ListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                base.util.DisplayUtils.dpToPx(getContext(), 120));
        temperatureView.setLayoutParams(listParams);
        temperatureView.setShowTexts(getString(R.string.dh));
        temperatureView.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.f));
        // The temperature is read once here and becomes the header's starting value.
        currentTemp = util.CpuUtils.getTemperature();
        temperatureView.setTemp(currentTemp);
        listView = (ListView) findViewById(R.id.jx);
        // The header is added here, before setupAdapter() calls setAdapter, which older ListView
        // versions require.
        listView.addHeaderView(temperatureView);
        processAdapter = new ProcessListAdapter(this, this);
        serviceAdapter = new CoolerListAdapter(this, this);
        processCleaner = new ProcessCleaner(getContext());
        // Sent only after the adapters and processCleaner exist; onNewIntent sends the same
        // message to restart the flow.
        Message msg = handler.obtainMessage(0);
        handler.sendMessage(msg);
        tempUnit = AppSettings.getTempUnitType(getContext());
        initResultView();
        actionButton = (TextView) findViewById(R.id.jy);
        actionButton.setText(getString(R.string.ef));
        actionButton.setOnClickListener(clickListener);
        findViewById(R.id.jo).setOnClickListener(clickListener);
        findViewById(R.id.jr).setVisibility(View.GONE);
    }

    private void initResultView() {
        // Found by a raw id; a null lookup leaves resultView null, which finish(), onDestroy() and
        // onResume() check for.
        resultView = (SimpleResultView) findViewById(2131690687);
        if (resultView != null) {
            resultView.setResultType("cpucooler");
            resultView.setVisibility(View.INVISIBLE);
            resultView.bindViews();
        }
    }

    /**
     * Shows the fixed string dt as the result, without the list animation, and reports a
     * cooler_result stat.
     */
    final void showCooledResult() {
        String temp = getString(R.string.dt);
        resultView.setCompeleteResult(getString(R.string.dk), temp);
        resultView.showAnimResult(getString(R.string.dk), temp);
        resultView.setVisibility(View.VISIBLE);
        //swift自定义打点
        StatsReporter.report(getContext(), "cooler_result");
    }

    final boolean shouldCool() {
        boolean shouldCool = false;
        // 从后台扫描进入的,无条件降温
        if (fromBackgroundScan) {
            shouldCool = true;
        } else {
            // 距离上次降温时间是否大于300s
            shouldCool = ThrottleUtil.isExpired(CpuCoolerActivity.this, "key_cooler_list_cool_down_time", 5 * 60 * 1000);
        }
        return shouldCool;
    }

    /**
     * Sums percent over every processAdapter row, or uses cpuTemperature for background entries,
     * and picks a random whole drop from a band. The band 0 to 10 gives 1 to 3, above 10 up to 30
     * gives 4 to 6, and above 30 up to 100 gives 7 to 10; a negative sum or one over 100 keeps 1.
     * For example, a sum of 25 gives 4 plus floor(random times 3), so 4 to 6, and in Fahrenheit a
     * drop of 7 becomes 12 after truncation.
     */
    final float computeTempDrop() {
        int drop = 1;
        float gathredTemp = 0;
        if (!fromBackgroundScan) {
            // 根据cpu使用占比计算温度
            for (int i = processAdapter.getCount() - 1; i >= 0; i--) {
                gathredTemp += processAdapter.getItemAt(i).percent;
            }
        } else {
            gathredTemp = cpuTemperature;
        }
        //根据CPU总体温度计算温降 等级划分。
        if (gathredTemp >= 0 && gathredTemp <= 10) {
            drop = (int) (1 + Math.random() * (3 - 1 + 1));
        } else if (gathredTemp > 10 && gathredTemp <= 30) {
            drop = (int) (4 + Math.random() * (6 - 4 + 1));
        } else if (gathredTemp > 30 && gathredTemp <= 100) {
            drop = (int) (7 + Math.random() * (10 - 7 + 1));
        }
        if (tempUnit == 1) {
            //如果是华氏度转换*1.8
            drop = (int) (drop * 1.8f);
        }
        return drop;
    }

    /**
     * Wraps the adapter for the current mode in a CoolerAnimateDismissAdapter bound to the list,
     * then re-enables the list that showResult() disabled.
     */
    final void setupAdapter() {
        BaseAdapter adapter = fromBackgroundScan ? serviceAdapter : processAdapter;
        headerAdapter = new CoolerAnimateDismissAdapter(adapter, new ListScrollDismissListener(this));
        headerAdapter.setAbsListView(listView);
        listView.setAdapter(headerAdapter);
        listView.setEnabled(true);
        // The unit menu is hidden while scanning; it comes with the list.
        setActionVisibility(View.VISIBLE);
    }

    /**
     * Passes packageName from the intent to CpuCoolerHelper.openAppDetails with a toast runnable;
     * packageName is null unless the launch intent supplied it.
     */
    final void startCooling() {
        // 开始降温
        CpuCoolerHelper.openAppDetails(getContext(), packageName, new ShowToastRunnable(this));
    }

    @Override
    public void finish() {
        super.finish();
        if (resultView != null) {
            if (resultView.getVisibility() == View.VISIBLE) {
                // Set only when a result was visible; onCreate cleared it.
                MainActivity.interstitialPending = true;
            }
        }
        if (scanAnimLayout != null) {
            if (scanAnimLayout.getVisibility() == View.VISIBLE) {
                scanAnimLayout.stopScanAnim();
            }
        }

        // The scan task also gets cancelScan() before cancel(true); only tasks still in RUNNING
        // are touched.
        if (scanTask != null && scanTask.getStatus() == ModernAsyncTask.Status.RUNNING) {
            scanTask.cancelScan();
            scanTask.cancel(true);
        }
        if (sortTask != null && sortTask.getStatus() == ModernAsyncTask.Status.RUNNING) {
            sortTask.cancel(true);
        }
        if (measureTask != null && measureTask.getStatus() == ModernAsyncTask.Status.RUNNING) {
            measureTask.cancel(true);
        }
        if (loadTask != null && loadTask.getStatus() == ModernAsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // A launch with from=2 reopens MainActivity on tab 1 after this screen finishes.
        if (fromSource == 2) {
            Intent newintent = new Intent(new Intent(this, MainActivity.class));
            newintent.putExtra("tab_index", 1);
            startActivity(newintent);
        }
    }

    /**
     * Returns to the layout shown before a result: the result is hidden, the animation is stopped
     * but its layout stays visible, and any open unit menu is closed.
     */
    public void resetViews() {
        scanAnimLayout.stopScanAnim();
        contentLayout.setVisibility(View.VISIBLE);
        scanAnimLayout.setVisibility(View.VISIBLE);
        scanAnimLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.INVISIBLE);
        if (titlebarMenu != null && titlebarMenu.isShowing()) {
            titlebarMenu.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a7);
        // The unit action stays hidden until setupAdapter() shows it with the list.
        setActionVisibility(View.INVISIBLE);

        setTitle(R.string.dj);
        // 读取intent参数
        readIntent(getIntent());
        // ui初始化
        initViews();
        //swift自定义打点
        StatsReporter.report(getContext(), "cooler");
        // Cleared on each creation; finish() sets it again only when a result is on screen.
        MainActivity.interstitialPending = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.releaseAds();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean oldBackgroundScan = fromBackgroundScan;
        readIntent(intent);
        // Restarts only when the new or the previous intent was a background-scan entry and
        // neither the scan nor the measure task is running. Otherwise the new extras are stored
        // while the screen keeps its state.
        if (fromBackgroundScan || oldBackgroundScan) {
            // 没有在扫描,也没在降温
            boolean isScanning = scanTask != null && scanTask.getStatus() == ModernAsyncTask.Status.RUNNING;
            boolean isCooling = measureTask != null && measureTask.getStatus() == ModernAsyncTask.Status.RUNNING;
            if (!isScanning && !isCooling) {
                resetViews();
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Notification 13 is cancelled every time this activity is created.
        NotificationHelper.cancelNotification(getContext(), 13);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies only on resumes after the first for background entries. If no result is shown
        // and the target pid's sampled CPU usage is under 30, the scan UI is hidden and the fixed
        // cooled result is shown.
        if (fromBackgroundScan && resumed) {
            // 没有展示结果,cpu使用小于30时直接展示结果
            if (resultView != null && resultView.getVisibility() != View.VISIBLE) {

                float temp = CpuCoolerHelper.getInstance().getProcessCpuUsage(targetPid, 200);


                if (temp < 30) {
                    setActionVisibility(View.GONE);
                    scanAnimLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);

                    showCooledResult();
                }
            }
        }
        // A visible result refreshes its ad on every resume.
        if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
            resultView.refreshAd();
        }
    }

    @Override
    public void onTitlebarActionClick(View anchor) {
        super.onTitlebarActionClick(anchor);
        // Any open menu is dismissed before a new TempUnitDialog is anchored to the clicked view,
        // so only one is kept.
        if (titlebarMenu != null) {
            titlebarMenu.dismiss();
            titlebarMenu = new TempUnitDialog(this);
            titlebarMenu.show(anchor);
        } else {
            titlebarMenu = new TempUnitDialog(this);
            titlebarMenu.show(anchor);
        }
    }
}
