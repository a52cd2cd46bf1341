/*
 * Runs WhatsAppMediaScanner.scan on a new thread while holding the scanner's static lock, then
 * tells the listener set at that moment that scanning finished.
 */
package com.ralrobex.boost.cacheclear.clean;

class ScanThread2 extends Thread {

    final WhatsAppMediaScanner owner;

    ScanThread2(WhatsAppMediaScanner owner) {
        this.owner = owner;
    }

    public void run() {

        synchronized (WhatsAppMediaScanner.lock) {

            owner.scan();

            if(owner.scanListener!=null) {
                owner.scanListener.onScanComplete();
            }
        }
    }
}
