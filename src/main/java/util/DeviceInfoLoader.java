/*
 * Builds short display strings about the device from system services, the sticky battery
 * broadcast, display metrics and the data partition. Each method stands alone, and sizes are
 * formatted with Formatter. A missing service or broadcast gives the unknown string or a zero
 * count.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.ralrobex.boost.cacheclear.R;

import util.os.hardware.MemoryUtils;

/**
 * One-line texts for the device overview.
 */
public final class DeviceInfoLoader {

    private DeviceInfoLoader() {
    }

    /**
     * Type of the connected network, e.g. "WIFI" or "MOBILE (LTE)"; "unknown" with none.
     */
    public static String getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return context.getString(R.string.unknown);
        }
        String subtype = info.getSubtypeName();
        // The subtype is appended only when present; for example, type MOBILE with subtype LTE
        // gives "MOBILE (LTE)".
        return TextUtils.isEmpty(subtype) ? info.getTypeName() : info.getTypeName() + " (" + subtype + ")";
    }

    /**
     * Total RAM.
     */
    public static String getMemoryInfo(Context context) {
        return Formatter.formatFileSize(context, MemoryUtils.getTotalMemory());
    }

    /**
     * Total internal storage (the data partition).
     */
    public static String getStorageInfo(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long getters exist from API 18. Before that, the int results are widened before
        // multiplying so the product cannot overflow; for example, 4,000,000 blocks of 4096 bytes
        // exceeds the int range.
        long total = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? stat.getBlockCountLong() * stat.getBlockSizeLong()
                : (long) stat.getBlockCount() * stat.getBlockSize();
        return Formatter.formatFileSize(context, total);
    }

    /**
     * Screen size in pixels and its density, e.g. "1080x1920 (480dpi)".
     */
    public static String getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + " (" + metrics.densityDpi + "dpi)";
    }

    /**
     * Charge level from the last battery broadcast, e.g. "85%"; "unknown" when there is none.
     */
    public static String getBatteryInfo(Context context) {
        // A null receiver reads the sticky ACTION_BATTERY_CHANGED intent without registering
        // anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return context.getString(R.string.unknown);
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level extra defaults to -1, and a zero scale would divide by zero, so both
        // give unknown.
        if (level < 0 || scale <= 0) {
            return context.getString(R.string.unknown);
        }
        // Integer division: for example, level 170 on a scale of 200 gives "85%".
        return level * 100 / scale + "%";
    }

    /**
     * Number of sensors the device has.
     */
    public static String getSensorInfo(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int count = sm == null ? 0 : sm.getSensorList(Sensor.TYPE_ALL).size();
        return String.valueOf(count);
    }
}
