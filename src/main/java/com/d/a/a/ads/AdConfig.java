/*
 * Holds the ad settings as one mutable object: ad unit ids, numeric limits, feature switches kept
 * as the strings "on" or "off", and a few app-level values. Every field starts with a default and
 * has a plain getter and setter that store or return it as given, with no checking. The only
 * derived values are getAdUnitId and getUpdateLink.
 */
package com.d.a.a.ads;

public class AdConfig {

    /**
     * The ids carry no "ca-app-pub-" prefix; NativeAdManager2.loadAds2 adds that prefix to the id
     * it is given.
     */
    private String appId = "YOUR_PUBLISHER_ID~YOUR_APP_ID", interstitialUnitId = "YOUR_PUBLISHER_ID/YOUR_INTERSTITIAL_UNIT_ID",
            nativeUnitId = "YOUR_PUBLISHER_ID/YOUR_NATIVE_UNIT_ID",
            bannerUnitId = "YOUR_PUBLISHER_ID/YOUR_BANNER_UNIT_ID";
    /**
     * Counts and limits. timeoutSeconds is in seconds; the others are plain numbers whose meaning
     * comes from the code that reads them.
     */
    private int cacheSize = 12, retryCount = 3, retryLimit = 2, timeoutSeconds = 30, refreshCount = 3, priority = 1;
    /**
     * The switches are strings rather than booleans. Reward, preload and test default to "off" and
     * the rest to "on", and a setter stores any other string unchanged.
     */
    private String nativeEnabled = "on", interstitialEnabled = "on", bannerEnabled = "on", splashEnabled = "on",
            exitEnabled = "on", rewardEnabled = "off", preloadEnabled = "off", videoEnabled = "on", clickEnabled = "on",
            showEnabled = "on", testEnabled = "off";
    /**
     * targetPackage feeds getUpdateLink. channel and minVersion are kept as strings, so any
     * numeric comparison is left to the caller.
     */
    private String channel = "0", targetPackage = "com.ralrobex.boost.cacheclear", minVersion = "0";
    /**
     * Durations in hours, each defaulting to 24, which is one day.
     */
    private int cacheHours = 24, refreshHours = 24, expiryHours = 24;

    public int getCacheHours() {
        return cacheHours;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * Any value is stored, including zero or a negative number; nothing here bounds it.
     */
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setBannerEnabled(String bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public String getBannerEnabled() {
        return bannerEnabled;
    }

    /**
     * retryCount and retryLimit are separate fields with separate defaults, 3 and 2; setting one
     * leaves the other unchanged.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setNativeEnabled(String nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    public String getNativeEnabled() {
        return nativeEnabled;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setInterstitialEnabled(String interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
    }

    public String getInterstitialEnabled() {
        return interstitialEnabled;
    }

    /**
     * The value is in seconds, so a caller holding milliseconds must divide by 1000 first.
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setPreloadEnabled(String preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public String getPreloadEnabled() {
        return preloadEnabled;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public void setVideoEnabled(String videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public String getVideoEnabled() {
        return videoEnabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRewardEnabled(String rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    public String getRewardEnabled() {
        return rewardEnabled;
    }

    public void setClickEnabled(String clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Hours, not milliseconds: the default 24 is 24 × 3,600,000 = 86,400,000 ms once converted.
     */
    public void setExpiryHours(int expiryHours) {
        this.expiryHours = expiryHours;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRefreshHours(int refreshHours) {
        this.refreshHours = refreshHours;
    }

    public void setNativeUnitId(String nativeUnitId) {
        this.nativeUnitId = nativeUnitId;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setCacheHours(int cacheHours) {
        this.cacheHours = cacheHours;
    }

    public void setBannerUnitId(String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setSplashEnabled(String splashEnabled) {
        this.splashEnabled = splashEnabled;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setExitEnabled(String exitEnabled) {
        this.exitEnabled = exitEnabled;
    }

    public int getPriority() {
        return priority;
    }

    public void setTestEnabled(String testEnabled) {
        this.testEnabled = testEnabled;
    }

    public String getClickEnabled() {
        return clickEnabled;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Reads the same field as getAdUnitId, so the two always agree.
     */
    public String getNativeUnitId() {
        return nativeUnitId;
    }

    /** The unit of native ads loaded where no more specific unit is named: the native unit. */
    public String getAdUnitId() {
        return nativeUnitId;
    }

    /** The store page of the update target package. */
    public String getUpdateLink() {
        // Appends targetPackage to the Google Play details address without encoding. After
        // setTargetPackage(null), the link ends in the text "null".
        return "https://play.google.com/store/apps/details?id=" + targetPackage;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getSplashEnabled() {
        return splashEnabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExitEnabled() {
        return exitEnabled;
    }

    public void setInterstitialUnitId(String interstitialUnitId) {
        this.interstitialUnitId = interstitialUnitId;
    }

    /**
     * The string comes back exactly as stored, so a value such as "On" is not folded to "on".
     */
    public String getTestEnabled() {
        return testEnabled;
    }

    public void setShowEnabled(String showEnabled) {
        this.showEnabled = showEnabled;
    }

    public String getChannel() {
        return channel;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getExpiryHours() {
        return expiryHours;
    }

    public int getRefreshHours() {
        return refreshHours;
    }

    public String getAppId() {
        return appId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getShowEnabled() {
        return showEnabled;
    }
}
