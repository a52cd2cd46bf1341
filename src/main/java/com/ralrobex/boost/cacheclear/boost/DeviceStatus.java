package com.ralrobex.boost.cacheclear.boost;

import android.os.Bundle;

public class DeviceStatus {
	public static final String TAG = DeviceStatus.class.getSimpleName();
	public float batteryTemp;
	public long totalRam;
    public long freeRam;
    public int batteryLevel;
    public int batteryScale;
    private static DeviceStatus instance = null;
    
    private DeviceStatus(){}
    
    public static DeviceStatus getInstance()
    {
    	if (instance == null)
    		instance = new DeviceStatus();
    	return instance;
    }
    
    public void loadFromBundle(Bundle bundle)
    {
        // Missing keys read as 0.
        freeRam = bundle.getLong("freeRam");
        totalRam = bundle.getLong("totalRam");
        batteryLevel = bundle.getInt("batteryLevel");
        batteryScale = bundle.getInt("batteryScale");
        // the temperature arrives in tenths of a degree
        batteryTemp = bundle.getInt("batteryTemp");
        batteryTemp = batteryTemp / 10;
    }
}
