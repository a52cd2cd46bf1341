/*
 * Lets BoostProcessTask wait on one package at a time. The task sets the expected package and a
 * new one-count latch. onReceive then stores the broadcast's result and releases the latch only
 * when the package name matches.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

class ProcessCompleteReceiver extends BroadcastReceiver {
    final BatterySaverActivity activity;
    private CountDownLatch latch;
    private String expectedPackage;
    private boolean result;
    public ProcessCompleteReceiver(BatterySaverActivity activity) {
        this.activity = activity;
    }
    public CountDownLatch getLatch() {
        return latch;
    }
    public void setExpectedPackage(String expectedPackage) {
        this.expectedPackage = expectedPackage;
    }
    public void setResult(boolean result) {
        this.result = result;
    }
    public void resetLatch() {
        latch = new CountDownLatch(1);
    }
    public boolean getResult() {
        return result;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String pkg = intent.getStringExtra("key_processing_package");
            // A missing result extra counts as success. Broadcasts for other packages are ignored
            // and leave the latch held, and one that arrives before setExpectedPackage fails on
            // the null name and is only logged.
            boolean result = intent.getBooleanExtra("key_process_result", true);
            if (expectedPackage.equals(pkg)) {
                // Stored before the latch lets the waiting task go on and read it.
                setResult(result);
                getLatch().countDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
