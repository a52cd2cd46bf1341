package util.os.hardware;

/**
 * Receives the battery state from BatteryReceiver.
 */
public interface BatteryListener {

    /**
     * level out of scale; voltage in mV; temperature in tenths of a degree Celsius; health is a
     * BatteryManager.BATTERY_HEALTH_* value.
     */
    void onBatteryChanged(int level, int scale, int voltage, int temperature, int health, String technology);
}
