/*
 * Passes battery broadcasts to one optional listener. Each battery figure is read from the intent
 * extras, with a fallback value for any extra the broadcast does not carry.
 */
package util.os.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered for ACTION_BATTERY_CHANGED; hands each update to the listener, if one is set.
 */
public class BatteryReceiver extends BroadcastReceiver {

    private BatteryListener listener;

    public void setListener(BatteryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is read into a local once, so the null check and the call use the same
        // listener even if setListener runs between them.
        BatteryListener current = listener;
        if (current == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        // When an extra is missing the listener gets level 0 of scale 100, zero voltage and
        // temperature, and unknown health; technology is null if absent.
        current.onBatteryChanged(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    }
}
