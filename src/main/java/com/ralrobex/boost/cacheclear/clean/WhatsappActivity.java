/*
 * Scans five media categories through the WhatsAppMediaScanner singleton and shows one row per
 * category with a highlighted file count and size, plus a junk total in JunkText. onCreate
 * registers this activity as the scan listener before starting the scan. Callbacks become handler
 * messages: 2 for each scanned path, and 1 two seconds after completion. refreshCategories fills
 * the rows and switches to the result view when all five lists are null. Rows open child screens
 * with request codes 100 to 104, and their results update that row and the total. applyAdContent
 * fills the titlebar ad container, and finish detaches both listeners.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.JunkText;
import base.util.ViewUtil;
import base.util.stats.StatsReporter;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.permission.RequestPerimissionFragmentActivity;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.result.SimpleResultView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;
import util.SdkVersion;

import java.util.ArrayList;

public class WhatsappActivity extends RequestPerimissionFragmentActivity implements View.OnClickListener,
        ScanListener2 {
    /**
     * Receives the scan callbacks as messages: 2 with the scanned path in obj, and 1 sent with a
     * delay after completion.
     */
    private Handler handler = new WhatsappActivityHandler(this);
    private JunkText junkText;
    private SimpleResultView resultView;
    private RelativeLayout cacheLayout;
    private RelativeLayout historyLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout thumbnailLayout;
    private RelativeLayout appDataLayout;
    /**
     * Parent for the native ad view, taken in initTitlebar from the titlebar's search-view slot;
     * applyAdContent and setAdView show or hide it.
     */
    private RelativeLayout adContainer;
    TextView titleView;
    public static final String TAG = WhatsappActivity.class.getSimpleName();
    /**
     * Colours the first occurrence of prepend and the first occurrence of targetString1 in
     * content, and returns null for null or empty content. For "12 images, 3.4 MB" with prepend
     * "12" and target "3.4 MB", the spans cover characters 0 to 2 and 11 to 17. A string that is
     * absent leaves its part uncoloured, and because indexOf takes the first match, the colour
     * lands on the earliest place the text appears.
     */
    private SpannableStringBuilder highlightText(String content, String prepend,
            String targetString1, int color) {
        SpannableStringBuilder builder = null;
        if (content != null && content.length() != 0) {
            builder = new SpannableStringBuilder(content);
            int startIndex = content.indexOf(prepend);
            if (startIndex >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                builder.setSpan(span, startIndex, startIndex + prepend.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            int colorStart2 = content.indexOf(targetString1);
            if (colorStart2 >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                builder.setSpan(span, colorStart2, colorStart2 + targetString1.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        }
        return builder;
    }
    /**
     * Refreshes one category row after its child screen returns. The extras count and size are
     * only fallbacks. If the scanner still holds files for that category, the row is rebuilt from
     * the scanner's own count and total with the "_count" string. Otherwise the extras are shown
     * with the plain string, the row's arrow is hidden and its click listener removed. Finally the
     * returned size is taken off the junk total.
     */
    private void updateItemCount(int requestCode,Intent data){
        int count = data.getIntExtra("count", 0);
        long memorySize = data.getLongExtra("size", 0);
        WhatsAppMediaScanner scanner = WhatsAppMediaScanner.getInstance(getContext());
        ArrayList<FileGroup>lists = null;
        // These codes must match the ones onClick uses: 100 images, 101 video, 102 audio, 103
        // voice notes, 104 documents. Any other code leaves lists null.
        switch(requestCode){
        case 100:
            lists = scanner.getImageGroups();
            break;
        case 101:
            lists = scanner.getVideoGroups();
            break;
        case 102:
            lists = scanner.getAudioGroups();
            break;
        case 103:
            lists = scanner.getVoiceNoteGroups();
            break;
        case 104:
            lists = scanner.getDocumentGroups();
            break;
        }
        // A list that exists but holds zero files takes the else branch, the same as a missing
        // list.
        if(lists!=null&&scanner.countFiles(lists)!=0){
            count = scanner.countFiles(lists);
            memorySize = scanner.getTotalSize(lists);
            TextView textView = null;
            SpannableStringBuilder builder = null;
            if (requestCode == 100) {
                textView = (TextView) findViewById(R.id.junk_image_name);
                builder = highlightText(
                        getString(R.string.whatapp_images_count, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
            } else if (requestCode == 101) {
                textView = (TextView) findViewById(R.id.junk_video_name);
                builder = highlightText(
                        getString(R.string.whatapp_video_count, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
            } else if (requestCode == 102) {
                textView = (TextView) findViewById(R.id.junk_audio_name);
                builder = highlightText(
                        getString(R.string.whatapp_audio_count, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
            } else if (requestCode == 103) {
                textView = (TextView) findViewById(R.id.junk_voicenote_name);
                builder = highlightText(
                        getString(R.string.whatapp_voicenote_count, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
            } else {
                textView = (TextView) findViewById(R.id.junk_appdata_name);
                builder = highlightText(
                        getString(R.string.whatapp_appdata_count, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
            }
            textView.setText(builder);
        }else{
            TextView textView = null;
            SpannableStringBuilder builder = null;
            if (requestCode == 100) {
                textView = (TextView) findViewById(R.id.junk_image_name);
                builder = highlightText(
                        getString(R.string.whatapp_images, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
                findViewById(R.id.junk_image_arrow).setVisibility(View.INVISIBLE);
                findViewById(R.id.n1).setOnClickListener(null);// disable click
            } else if (requestCode == 101) {
                textView = (TextView) findViewById(R.id.junk_video_name);
                builder = highlightText(
                        getString(R.string.whatapp_video, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
                findViewById(R.id.junk_video_arrow).setVisibility(View.INVISIBLE);
                findViewById(R.id.n2).setOnClickListener(null);
            } else if (requestCode == 102) {
                textView = (TextView) findViewById(R.id.junk_audio_name);
                builder = highlightText(
                        getString(R.string.whatapp_audio, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
                findViewById(R.id.junk_audio_arrow).setVisibility(View.INVISIBLE);
                findViewById(R.id.n3).setOnClickListener(null);
            } else if (requestCode == 103) {
                textView = (TextView) findViewById(R.id.junk_voicenote_name);
                builder = highlightText(
                        getString(R.string.whatapp_voicenote, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
                findViewById(R.id.junk_voicenote_arrow).setVisibility(View.INVISIBLE);
                findViewById(R.id.n4).setOnClickListener(null);
            } else {
                textView = (TextView) findViewById(R.id.junk_appdata_name);
                builder = highlightText(
                        getString(R.string.whatapp_appdata, count,
                                FileSizeFormatter.formatSize(memorySize)), count + "",
                        FileSizeFormatter.formatSize(memorySize), ThemeLoader.getInstance()
                                .getColor(R.color.clean_over_title_bar_high_light));
                findViewById(R.id.junk_appdata_arrow).setVisibility(View.INVISIBLE);
                findViewById(R.id.n5).setOnClickListener(null);
            }
            textView.setText(builder);
        }
        // Subtracts the size extra as delivered, not the recomputed memorySize. For example, a
        // total of 500 with size 200 becomes 300, and a size above the total clamps to 0 instead
        // of going negative.
        long junkSize = junkText.getJunkSize() - data.getLongExtra("size",0);
        if(junkSize<=0){
            junkSize = 0;
        }
        junkText.setJunkSize(junkSize);

    }
    /**
     * Sets up the header and the click wiring and caches junkText, adContainer and titleView. It
     * must run before refreshCategories or applyAdContent, which use those fields.
     */
    private void initTitlebar(){
    	titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuVisible(false);
        SdkVersion.init(this);
        ((TextView)findViewById(R.id.junk_clean_title)).setText(R.string.junk_clean_title);
        junkText = (JunkText) findViewById(R.id.junk_size_text);
        junkText.setShadowTextBackgroundColor(ThemeLoader.getInstance().getColor(R.color.orange));

        junkText.setPaintColor(ThemeLoader.getInstance().getColor(R.color.orange),
                ThemeLoader.getInstance().getColor(R.color.orange));
        // Caps the junk text size at the max_textsize integer resource after ViewUtil.toPixels
        // converts it.
        junkText.setMaxTextSize(ViewUtil
                .toPixels(getContext(), getResources().getInteger(R.integer.max_textsize)));
        // Each category opens from both its icon and its whole row (n1 to n5); updateItemCount
        // removes only the row listener of a category that has no files left.
        findViewById(R.id.clean_notify_icon_image).setOnClickListener(this);
        findViewById(R.id.n1).setOnClickListener(this);
        findViewById(R.id.clean_notify_icon_video).setOnClickListener(this);
        findViewById(R.id.n2).setOnClickListener(this);
        findViewById(R.id.clean_notify_icon_audio).setOnClickListener(this);
        findViewById(R.id.n3).setOnClickListener(this);
        findViewById(R.id.clean_notify_icon_voice).setOnClickListener(this);
        findViewById(R.id.n4).setOnClickListener(this);
        findViewById(R.id.clean_notify_icon_appdata).setOnClickListener(this);
        findViewById(R.id.n5).setOnClickListener(this);
        adContainer = (RelativeLayout)findViewById(R.id.titlebar_search_view_parent);
        titleView = (TextView)findViewById(R.id.title_tv);
    }
    /**
     * Rebuilds every row from the scanner's current group lists. A null list hides its row. A
     * non-null list, even an empty one, shows the row with its count and formatted size
     * highlighted. The junk total is the sum of getTotalSize over all five lists, null ones
     * included.
     */
    final void refreshCategories(){
        // cacheLayout is the image row, historyLayout video, thumbnailLayout audio, downloadLayout
        // voice notes and appDataLayout documents, matching the text views filled below.
        cacheLayout = (RelativeLayout)findViewById(R.id.n1);
        historyLayout = (RelativeLayout)findViewById(R.id.n2);
        thumbnailLayout = (RelativeLayout)findViewById(R.id.n3);
        downloadLayout = (RelativeLayout)findViewById(R.id.n4);
        appDataLayout = (RelativeLayout)findViewById(R.id.n5);
        WhatsAppMediaScanner scanner = WhatsAppMediaScanner.getInstance(getContext());
        ArrayList<FileGroup> groups = scanner.getImageGroups();
        if(groups!=null){
            cacheLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.junk_image_name)).setText(highlightText(getString(
                    R.string.whatapp_images_count, scanner.countFiles(groups),
                    FileSizeFormatter.formatSize(scanner.getTotalSize(groups))),
                    scanner.countFiles(groups) + "",
                    FileSizeFormatter.formatSize(scanner.getTotalSize(groups)), 
                    ThemeLoader.getInstance().getColor(R.color.clean_over_title_bar_high_light)));
        }else{
            cacheLayout.setVisibility(View.GONE);
        }
        ArrayList<FileGroup> videoGroups = scanner.getVideoGroups();
        if(videoGroups!=null){
            historyLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.junk_video_name)).setText(highlightText(getString(
                    R.string.whatapp_video_count, scanner.countFiles(videoGroups),
                    FileSizeFormatter.formatSize(scanner.getTotalSize(videoGroups))),
                    scanner.countFiles(videoGroups) + "",
                    FileSizeFormatter.formatSize(scanner.getTotalSize(videoGroups)), 
                    ThemeLoader.getInstance().getColor(R.color.clean_over_title_bar_high_light)));
        }else{
            historyLayout.setVisibility(View.GONE);
        }
        ArrayList<FileGroup> audioGroups = scanner.getAudioGroups();
        if(audioGroups!=null){
            thumbnailLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.junk_audio_name)).setText(highlightText(getString(
                    R.string.whatapp_audio_count, scanner.countFiles(audioGroups),
                    FileSizeFormatter.formatSize(scanner.getTotalSize(audioGroups))),
                    scanner.countFiles(audioGroups) + "",
                    FileSizeFormatter.formatSize(scanner.getTotalSize(audioGroups)), 
                    ThemeLoader.getInstance().getColor(R.color.clean_over_title_bar_high_light)));
        }else{
            thumbnailLayout.setVisibility(View.GONE);
        }
        ArrayList<FileGroup> voiceNoteGroups = scanner.getVoiceNoteGroups();
        if(voiceNoteGroups!=null){
            downloadLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.junk_voicenote_name)).setText(highlightText(getString(
                    R.string.whatapp_voicenote_count, scanner.countFiles(voiceNoteGroups),
                    FileSizeFormatter.formatSize(scanner.getTotalSize(voiceNoteGroups))),
                    scanner.countFiles(voiceNoteGroups) + "",
                    FileSizeFormatter.formatSize(scanner.getTotalSize(voiceNoteGroups)), 
                    ThemeLoader.getInstance().getColor(R.color.clean_over_title_bar_high_light)));
        }else{
            downloadLayout.setVisibility(View.GONE);
        }
        ArrayList<FileGroup> documentGroups = scanner.getDocumentGroups();
        if(documentGroups!=null){
            appDataLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.junk_appdata_name)).setText(highlightText(getString(
                    R.string.whatapp_appdata_count, scanner.countFiles(documentGroups),
                    FileSizeFormatter.formatSize(scanner.getTotalSize(documentGroups))),
                    scanner.countFiles(documentGroups) + "",
                    FileSizeFormatter.formatSize(scanner.getTotalSize(documentGroups)), 
                    ThemeLoader.getInstance().getColor(R.color.clean_over_title_bar_high_light)));
        }else{
            appDataLayout.setVisibility(View.GONE);
        }
        // Only when all five lists are null are the junk total and ad slot hidden and the result
        // view shown with the optimized message; otherwise the result view is hidden and an ad is
        // placed.
        if(groups==null
                &&videoGroups==null
                &&audioGroups==null
                &&voiceNoteGroups==null
                &&documentGroups==null){
            //show result
            findViewById(R.id.junk_size_text).setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            showCompleteResult();
            resultView.setCompeleteResult(getString(R.string.whatapp_space_optimized),getString(R.string.no_whatapp));
            resultView.showAnimResult(getString(R.string.whatapp_space_optimized),getString(R.string.no_whatapp));
            resultView.setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.clean_result).setVisibility(View.GONE);
            findViewById(R.id.junk_size_text).setVisibility(View.VISIBLE);
            applyAdContent();
        }
        junkText.setJunkSize(scanner.getTotalSize(groups) 
                +scanner.getTotalSize(videoGroups)
                +scanner.getTotalSize(audioGroups)
                +scanner.getTotalSize(voiceNoteGroups)
                +scanner.getTotalSize(documentGroups));
    }
    /**
     * Binds the result view with type "cpucooler" and leaves it INVISIBLE; refreshCategories then
     * sets its text and makes it visible.
     */
    private void showCompleteResult() {
        resultView = (SimpleResultView) findViewById(R.id.clean_result);
        if (resultView != null) {
            resultView.setResultType("cpucooler");
            resultView.setVisibility(View.INVISIBLE);
            resultView.bindViews();
        }
    }
    @Override
    public void onScanComplete() {
        if(handler!=null){
            // Posts message 1 after 2000 ms instead of acting at once.
            handler.sendEmptyMessageDelayed(1, 2000);
        }

    }
    /**
     * Set true when applyAdContent found no ready ad and registered NativeAdLoadListener; every
     * applyAdContent call first resets it to false.
     */
    boolean adLoading = false;
    /**
     * Makes adView the container's only child. The view is first detached from any current parent,
     * since Android throws when a view that already has a parent is added elsewhere. The visible
     * flag decides whether the container shows. A null container or view makes this do nothing. A
     * stats event is reported on each successful call.
     */
    public void setAdView(View adView,boolean visible){
        if(adContainer==null||adView==null){
            return;
        }
        ViewGroup parent = (ViewGroup)adView.getParent();
        if(parent!=null){
            parent.removeView(adView);
        }
        if(visible){
            adContainer.setVisibility(View.VISIBLE);
        }else{
            adContainer.setVisibility(View.GONE);
        }
        adContainer.removeAllViews();
        adContainer.addView(adView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        StatsReporter.report(getApplicationContext(),"whatsapp_ad");
    }
    @Override
    public void onFileScanned(String path) {
        // Hands the path to the handler as message 2 instead of touching views inside the scanner
        // callback.
        Message msg = handler.obtainMessage(2);
        msg.obj = path;
        handler.sendMessage(msg);
        
    }
    @Override
    public void finish(){
        super.finish();
        // Clears the listeners on both singletons so they stop calling back into this activity
        // once it finishes.
        NativeAdManager2.getInstance(getContext()).setListener(null);
        WhatsAppMediaScanner.getInstance(getContext()).setScanListener(null);
    }
    /**
     * The native ad view currently shown; it is destroyed before a replacement is inflated, and in
     * onDestroy.
     */
    UnifiedNativeAdView adView;
    /**
     * Looks for a ready ad in this order: a banner-unit request on NativeAdManager2, the next
     * interstitial-unit ad from NativeAdManager, then each manager's current ad. The first
     * non-null one is bound into a freshly inflated template and shown. If none is found, a
     * NativeAdLoadListener is set on NativeAdManager2, adLoading becomes true and the container is
     * hidden.
     */
    public void applyAdContent(){
        adLoading = false;
        Context context = getContext().getApplicationContext();
        AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();
        NativeAdWrapper nativeAdWrapper = NativeAdManager2.getInstance(context).requestAd(adConfig.getBannerUnitId());
        if (nativeAdWrapper == null) {
            nativeAdWrapper = NativeAdManager.getInstance(context).getNextAd(adConfig.getInterstitialUnitId());

        }
        if(nativeAdWrapper==null){
            nativeAdWrapper = NativeAdManager2.getInstance(context).getCurrent();
        }
        if(nativeAdWrapper==null){
            nativeAdWrapper = NativeAdManager.getInstance(context).getCurrent();
        }
        TextView adTxt = null;
        if (nativeAdWrapper != null) {
            UnifiedNativeAd nativeAd = nativeAdWrapper.getAd();
            if (adView != null) {
                adView.destroy();
            }
            // Inflated with the application context and no parent; setAdView attaches it to the
            // container.
            adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_template, null);
            adTxt = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
            NativeAdManager.getInstance(context).bindNativeAdSimple(context, nativeAd, adView, true);
            setAdView(adView, true);
        } else {
            NativeAdManager2.getInstance(context).setListener(new NativeAdLoadListener(this, context, adConfig));
            adLoading = true;
            adContainer.setVisibility(View.GONE);
        }
        // Runs only after an ad was bound: the call-to-action gets white text on the theme's
        // green_button background.
        if(adTxt!=null){
            adTxt.setTextColor(ThemeLoader.getInstance().getColor(R.color.white));
            ViewUtil.setBackground(adTxt, ThemeLoader.getInstance().getDrawable(R.drawable.green_button));
        }
    }
    /**
     * The returned count gates the row update, so with no data or a count of 0 the row stays as it
     * was. The ad is reapplied on every return, and a NullPointerException from that step is
     * caught and dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            int count = data.getIntExtra("count", 0);
            if (count > 0) {
                updateItemCount(requestCode, data);
            }
        }
        try {
            applyAdContent();
        } catch (NullPointerException exception) {

        }
    }
    @Override
    public void onClick(View v) {
        // Maps each row or icon to a child screen. Images and video open GridItemActivity; audio,
        // voice notes and documents open ListItemActivity. They carry data_type 1 to 5 and request
        // codes 100 to 104, which updateItemCount relies on.
        int id = v.getId();
        if(id==R.id.n1||id==R.id.clean_notify_icon_image){
            Intent intent = new Intent(this,GridItemActivity.class);
            intent.putExtra("data_type", 1);
            startActivityForResult(intent, 100);
        }else if(id==R.id.n2||id==R.id.clean_notify_icon_video){
            Intent intent = new Intent(this,GridItemActivity.class);
            intent.putExtra("data_type", 2);
            startActivityForResult(intent, 101);
        }else if(id==R.id.n3||id==R.id.clean_notify_icon_audio){
            Intent intent = new Intent(this,ListItemActivity.class);
            intent.putExtra("data_type", 3);
            startActivityForResult(intent, 102);
        }else if(id==R.id.n4||id==R.id.clean_notify_icon_voice){
            Intent intent = new Intent(this,ListItemActivity.class);
            intent.putExtra("data_type", 4);
            startActivityForResult(intent, 103);
        }else if(id==R.id.n5||id==R.id.clean_notify_icon_appdata){
            Intent intent = new Intent(this,ListItemActivity.class);
            intent.putExtra("data_type", 5);
            startActivityForResult(intent, 104);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Set before super.onCreate so the value is already in place while the superclass's
    	// onCreate runs.
    	permissionType = 1;
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dashboard_view4_junk_clean_dashboard);
    	setTitle(getString(R.string.item_whatapp));
    	initTitlebar();
    	// The listener is registered, and initTitlebar has already run, before startScan, so scan
    	// callbacks reach this activity with its views ready.
    	WhatsAppMediaScanner.getInstance(getContext()).setScanListener(this);
        WhatsAppMediaScanner.getInstance(getContext()).startScan();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the result view's ads and tears down the native ad view, nulling adView so it
        // is not destroyed a second time.
        if(resultView!=null){
            resultView.releaseAds();
        }
        if(adView!=null){
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Dismisses the notification with id 17 once this screen is shown.
        NotificationHelper.cancelNotification(getContext(), 17);
    }
    @Override
    public void onResume(){
        super.onResume();
        // While the finished result view is visible, its own ad is refreshed; otherwise
        // applyAdContent runs again for the titlebar container.
        if(resultView!=null&&resultView.getVisibility()==View.VISIBLE){
            resultView.refreshAd();
        }else{
            applyAdContent();
        }
    }
}
