/*
 * Reads and writes typed entries in the app's default SharedPreferences using one integer type
 * code: 1 boolean, 2 int, 3 string, 4 long. getValue and setValue share this code. Values enter
 * and leave as strings, so conversion happens inside this class. setValue commits synchronously
 * and then tells the listener, if one is set.
 */
package com.ralrobex.boost.cacheclear.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigStore {

	private SharedPreferences preferences;
	private static ConfigStore instance;
	
	public ConfigStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the context passed on
	 * any later call is ignored.
	 */
	public static synchronized ConfigStore getInstance(Context context) {
		if(instance == null)
        {
            instance = new ConfigStore(context);
        }
		ConfigStore configstore = instance;
		return configstore;
	}
	
	public String getValue(String key, String what) {
        String result = null;
        // A missing key yields null for every type code, so callers can tell an absent key from a
        // stored default.
        boolean hasAction = preferences.contains(key);
        if(hasAction) {
            // what must be decimal text: "2" reads an int, while an unknown code such as "7" falls
            // through to default and leaves the result null.
            int type = Integer.valueOf(what);
            // Reading a key under a type code that does not match its stored type makes
            // SharedPreferences throw ClassCastException.
            switch(type)
            {
                case 1: // '\001'
                    boolean bval = preferences.getBoolean(key, true);
                    result = bval+"";
                    break;
                case 2: // '\002'
                    int ival = preferences.getInt(key, 0);
                    result = ival+"";
                    break;
                case 3: // '\003'
                    String sval = preferences.getString(key, null);
                    result = sval+"";
                    break;
                case 4: // '\004'
                    long lval = preferences.getLong(key, 0L);
                    result = lval + "";
                    break;
                default:
                    break;
            }
        }
		return result;
	}
	
	public void setValue(String key, String value, int what) {
        SharedPreferences.Editor editor = preferences.edit();
        switch(what) {
            default:
                break;
            case 1:
                // Boolean parsing is case-insensitive, and any text other than "true" stores
                // false; the int and long branches throw NumberFormatException on bad text.
                editor.putBoolean(key, (new Boolean(value)).booleanValue());
                break;
            case 2:
                editor.putInt(key, (new Integer(value)).intValue());
                break;
            case 3:
                editor.putString(key, value);
                break;
            case 4:
                editor.putLong(key, (new Long(value)).longValue());
                break;
        }
        // commit writes before returning, so a getValue straight after sees the new value; an
        // unknown code still commits an empty edit and notifies.
        editor.commit();
        if(listener != null)
            listener.onValueChanged(key, value, what);
	}
	
	private ValueListener listener;

}
