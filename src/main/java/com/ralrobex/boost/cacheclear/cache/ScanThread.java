/*
 * Runs one cache scan in the background, then clears loading so another scan can start.
 */
package com.ralrobex.boost.cacheclear.cache;

class ScanThread extends Thread {

    final PageCache cache;

    ScanThread(PageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.scanApps();
        cache.loading = false;
    }

}
