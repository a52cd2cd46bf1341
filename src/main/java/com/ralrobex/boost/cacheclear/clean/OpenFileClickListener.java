/*
 * Opens the file of a list row in another app with an ACTION_VIEW intent whose MIME type depends
 * on activity.dataType.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenFileClickListener implements View.OnClickListener {
    final FileListAdapter adapter;

    OpenFileClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the row position that FileListAdapter.getView sets on the left container.
            int intValue = (Integer) v.getTag();
            CacheFile item = adapter.activity.items.get(intValue);
            if (item != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (adapter.activity.dataType == 3) {
                    Uri uri = Uri.parse("file://" + item.path);
                    intent.setDataAndType(uri, "audio/*");
                } else if (adapter.activity.dataType == 4) {
                    Uri uri = Uri.parse("file://" + item.path);
                    intent.setDataAndType(uri, "audio/*");
                } else if (adapter.activity.dataType == 5) {
                    Uri uri = Uri.parse("file://" + item.path);
                    intent.setDataAndType(uri, "text/plain");
                }
                // If no app can handle the intent, the exception is caught below and only printed.
                adapter.activity.startActivity(intent);
            }
        } catch (Throwable ex) {
        	ex.printStackTrace();
        }
    }
}
