/*
 * Holds the shared state of a native-ad cache: the wrapper list, a read cursor, a size limit, the
 * current ad and status flags. containsHeadline searches the list by headline.
 */
package com.d.a.a.ads;

import java.util.ArrayList;

public class NativeAdStore {


    protected ArrayList<NativeAdWrapper> ads;
    /**
     * Static, so every NativeAdStore instance shares one cursor position.
     */
    public static int currentIndex = 0;
    protected int lastIndex;
    protected int maxSize = 5;
    protected int minCount = 1;
    protected NativeAdWrapper current;
    protected boolean refreshing = false;


    protected boolean failed = false;

    public void setCurrent(NativeAdWrapper current) {
        this.current = current;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public NativeAdWrapper getCurrent() {
        return current;
    }

    
    /**
     * str must not be null, since equals is called on it; a wrapper with a null headline never
     * matches.
     */
    public boolean containsHeadline(String str) {
        if (ads == null) {
            ads = new ArrayList<>();
            return false;
        }

        for (int i = 0; i < ads.size(); i++) {
            if (str.equals(ads.get(i).getHeadline())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the cache.
     */
    public ArrayList<NativeAdWrapper> getAds() {
        return ads;
    }


}
