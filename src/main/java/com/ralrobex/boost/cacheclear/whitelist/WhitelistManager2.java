package com.ralrobex.boost.cacheclear.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import base.android.app.BaseApplication;

import com.ralrobex.boost.cacheclear.config.AccessChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The boost whitelist: apps that boosting, battery saving and the CPU cooler never stop. Each
 * entry is an owner (the app label) and a key (the package name), stored in whitelist.db with the
 * key unique. The static whitelist mirrors the stored keys for readers without a context.
 */
public class WhitelistManager2 {
    private static final String TABLE = "whitelist";
    private static final String COLUMN_OWNER = "owner";
    private static final String COLUMN_KEY = "key";

    /**
     * The stored package names; filled on the first getInstance and by load.
     */
    public static final List<String> whitelist = new CopyOnWriteArrayList<>();

    private static WhitelistManager2 instance;
    private static boolean changed = false;

    private final Context context;
    private final DbHelper dbHelper;

    private WhitelistManager2(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = new DbHelper(this.context);
    }

    public static synchronized WhitelistManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new WhitelistManager2(context);
            instance.reloadKeys();
        }
        return instance;
    }

    /**
     * Reads the stored keys into the static whitelist again. Without force it only fills a list
     * that is still empty.
     */
    public static void load(boolean force) {
        WhitelistManager2 manager = getInstance(BaseApplication.getInstance());
        if (force || whitelist.isEmpty()) {
            manager.reloadKeys();
        }
    }

    /**
     * True once the whitelist was changed and nobody has reset the flag; the screens that filter by
     * the whitelist then rebuild their lists.
     */
    public static boolean isChanged() {
        return changed;
    }

    public static void setChanged(boolean isChanged) {
        changed = isChanged;
    }

    private void reloadKeys() {
        ArrayList<String> keys = getWhitelist();
        whitelist.clear();
        whitelist.addAll(keys);
    }

    /**
     * Adds an entry and returns its row id, or -1 when the key is already on the whitelist or the
     * write failed.
     */
    public long add(String owner, String key) {
        long rowId = -1;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_OWNER, owner);
            values.put(COLUMN_KEY, key);
            rowId = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            rowId = -1;
        }
        if (rowId > 0) {
            if (!whitelist.contains(key)) {
                whitelist.add(key);
            }
            setChanged(true);
        }
        return rowId;
    }

    public void removeItem(String key) {
        try {
            int count = dbHelper.getWritableDatabase().delete(TABLE, COLUMN_KEY + "=?", new String[]{key});
            if (count > 0) {
                whitelist.remove(key);
                setChanged(true);
            }
        } catch (Exception e) {
            // the entry stays
        }
    }

    /**
     * A new list of the stored package names, in the order they were added; callers may change
     * it.
     */
    public ArrayList<String> getWhitelist() {
        ArrayList<String> keys = new ArrayList<>();
        for (WhitelistItem item : getItems()) {
            keys.add(item.getKey());
        }
        return keys;
    }

    /**
     * The stored entries in the order they were added. Entries come back unselected, meaning a tap
     * on their row takes them off the whitelist.
     */
    public ArrayList<WhitelistItem> getItems() {
        ArrayList<WhitelistItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_OWNER, COLUMN_KEY},
                    null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                items.add(new WhitelistItem(cursor.getString(0), cursor.getString(1), false));
            }
        } catch (Exception e) {
            // the entries read so far are returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public boolean isWhitelisted(List<String> list, String packageName) {
        return list != null && packageName != null && list.contains(packageName);
    }

    /**
     * Empties the stored whitelist; saveDefaults then puts the default apps back.
     */
    public void restoreDefaults() {
        try {
            dbHelper.getWritableDatabase().delete(TABLE, null, null);
        } catch (Exception e) {
            // nothing was removed
        }
        whitelist.clear();
        setChanged(true);
    }

    /**
     * Whitelists the apps whose stop would break the phone's use: the home launchers and the
     * enabled keyboards. Entries already stored are kept.
     */
    public void saveDefaults() {
        PackageManager pm = context.getPackageManager();
        List<String> packages = AccessChecker.getLauncherPackages(pm);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = imm == null ? null : imm.getEnabledInputMethodList();
        if (inputMethods != null) {
            for (InputMethodInfo info : inputMethods) {
                if (!packages.contains(info.getPackageName())) {
                    packages.add(info.getPackageName());
                }
            }
        }
        for (String pkg : packages) {
            if (!pkg.equals(context.getPackageName())) {
                add(labelOf(pm, pkg), pkg);
            }
        }
    }

    private static String labelOf(PackageManager pm, String pkg) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "whitelist.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_OWNER + " TEXT, " + COLUMN_KEY + " TEXT UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
