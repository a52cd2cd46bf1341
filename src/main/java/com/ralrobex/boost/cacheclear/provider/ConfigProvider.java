/*
 * Serves the typed preference values held by ConfigStore through a ContentProvider. Reads arrive
 * through getType, where the first two path segments are the key and a numeric type code. Writes
 * arrive through insert, carrying the key, the value and the type code in the content values.
 * Delete, query and update do nothing and return 0 or null.
 */
package com.ralrobex.boost.cacheclear.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class ConfigProvider extends ContentProvider {

	private ConfigStore configStore;

	@Override
	public boolean onCreate() {
		// The store is a process-wide singleton, so provider calls and every other ConfigStore
		// user share the same preferences.
		configStore = ConfigStore.getInstance(getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
        String result = null;
        List<String> segments = uri.getPathSegments();
        // At least two segments are needed, e.g. a path /foo/2 reads key "foo" as an int; with
        // fewer segments the result stays null.
        if(segments != null && segments.size() > 1) {
            String key = segments.get(0);
            String type = segments.get(1);
            if(configStore != null) {
                result = configStore.getValue(key, type);
            }
        }
        return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentvalues) {
        String key = (String)contentvalues.get("config_key");
        String value = (String)contentvalues.get("config_value");
        // The type code arrives as text and is parsed here, so a non-numeric code throws
        // NumberFormatException before anything is stored.
        int type = Integer.valueOf((String)contentvalues.get("cong_what"));
        if(configStore != null) {
            configStore.setValue(key, value, type);
        }
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
