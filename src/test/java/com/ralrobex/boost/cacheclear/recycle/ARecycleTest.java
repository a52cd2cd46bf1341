package com.ralrobex.boost.cacheclear.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.ralrobex.boost.cacheclear.R;

import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recycle bin: a large photo the cleaner removed is kept there, the screen lists it, and
 * deleting the checked row removes the kept copy.
 */
@RunWith(RobolectricTestRunner.class)
public class ARecycleTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsTheKeptPhotoAndDeletesItWhenChecked() throws IOException, InterruptedException {
        File photo = new File(ScanType.ROOT_PATH, "DCIM/Camera/IMG_2.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[60 * 1024]);
        }
        RecycleFiles.moveToRecycle(photo.getAbsolutePath());
        File kept = new File(RecycleFiles.RECYCLE_DIR, "IMG_2.jpg");
        assertFalse(photo.exists());
        assertTrue(kept.exists());

        ARecycle recycle = Robolectric.buildActivity(ARecycle.class).setup().get();
        await(() -> recycle.adapter.getCount() == 1);
        ListView list = recycle.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        assertEquals("IMG_2.jpg", recycle.adapter.getRecycleItem(0).name);

        shadowOf(list).performItemClick(0);
        recycle.findViewById(R.id.btn_clean).performClick();
        await(() -> recycle.adapter.getCount() == 0);
        assertFalse(kept.exists());
    }
}
