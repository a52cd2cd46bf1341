package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;

import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The junk screen scans on opening and lists a temp file the user has on the card. */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityScanTest {

    private static View visibleText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheTempFileItFinds() throws Exception {
        ApkCleanerTest.MediaFiles media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        File dir = new File(ScanType.ROOT_PATH, "Download/tmp");
        dir.mkdirs();
        File temp = new File(dir, "part.bin");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[3 * 1024]);
        }
        ContentValues row = new ContentValues();
        row.put("_data", temp.getAbsolutePath());
        row.put("_size", temp.length());
        media.insert(Uri.parse("content://media/external/file"), row);

        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class)).setup().get();
        // The scan runs on worker threads and reports through the main looper; the stop button
        // hides when it ends.
        for (int i = 0; i < 200 && visibleText(activity.getWindow().getDecorView(), "Stop") != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        CacheNode found = null;
        for (int g = 0; g < activity.cleanAdapter.getGroupCount(); g++) {
            CacheGroup group = (CacheGroup) activity.cleanAdapter.getGroupAt(g);
            for (int c = 0; c < group.getChildCount(); c++) {
                CacheNode node = (CacheNode) group.getChild(c);
                if ("part.bin".equals(node.path)) {
                    found = node;
                }
            }
        }
        assertNotNull("no row for the temp file", found);
        assertEquals(temp.length(), found.size);
        // The rows are bound again into recycled views after the list changes.
        View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            activity.cleanAdapter.notifyDataSetChanged();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertNotNull(visibleText(root, "Clean 3.00 KB"));
    }
}
