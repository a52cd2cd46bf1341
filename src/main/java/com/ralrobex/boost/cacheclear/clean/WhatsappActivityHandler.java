/*
 * Updates WhatsappActivity on the handler's thread: message 1 ends the scanning display and
 * refreshes the categories, and message 2 writes a String from obj into titleView. Exceptions from
 * either are logged, not thrown.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;

class WhatsappActivityHandler extends Handler {

    final WhatsappActivity cheetahWhatsAppActivity;

    WhatsappActivityHandler(WhatsappActivity whatsappActivity) {
        cheetahWhatsAppActivity = whatsappActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {

            switch (msg.what) {

                case 1:
                    // Pending title updates are dropped first so none can overwrite the title
                    // after the scan view hides, and the scanner's listener is cleared.
                    removeMessages(2);
                    WhatsAppMediaScanner.getInstance(cheetahWhatsAppActivity.getAppContext()).setScanListener(null);
                    if(cheetahWhatsAppActivity == null || cheetahWhatsAppActivity.isFinishing()) return;
                    cheetahWhatsAppActivity.findViewById(R.id.scan_view).setVisibility(View.GONE);
                    cheetahWhatsAppActivity.findViewById(R.id.toptop).setBackgroundResource(R.color.bg_shape_top_am);
                    cheetahWhatsAppActivity.refreshCategories();
                    break;

                case 2:
                    cheetahWhatsAppActivity.titleView.setText((String)msg.obj);
                    break;

               default:
                    break;
            }
        }
        catch(Exception e) {
            DebugLog.logException(WhatsappActivity.TAG, e);
        }
    }

}
