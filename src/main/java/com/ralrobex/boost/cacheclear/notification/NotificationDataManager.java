package com.ralrobex.boost.cacheclear.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * Process-wide singleton over the in-memory notification list. The list and recentPackages are
 * static, LOCK guards most list changes, and database writes are queued through
 * NotificationDatabase.
 */
public class NotificationDataManager {
    private static final byte[] LOCK = new byte[0];

    private static NotificationDataManager instance;

    private static ArrayList<NotificationBean> notifications;

    public static ArrayList<String> recentPackages;

    private ArrayList<NotificationChangeListener> listeners;

    private Context context;

    Comparator<NotificationBean> comparator = new NotificationTimeComparator(this);

    /**
     * Loads every stored notification and sorts it once. getInstance runs this under LOCK.
     */
    private NotificationDataManager(Context context) {
        this.context = context.getApplicationContext();

        notifications = NotificationDatabase.getInstance(this.context).getAllNotifications();
        Collections.sort(notifications, comparator);

        updateRecentPackages();
    }

    /**
     * Only the first caller's context is used, reduced to the application context so the singleton
     * never holds an activity.
     */
    public static NotificationDataManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NotificationDataManager(context);
            }
        }
        return instance;
    }

    /**
     * Keeps up to four distinct packages in list order, first occurrence wins: A,B,A,C,D,E gives
     * A,B,C,D. Cached icon bitmaps are recycled on refresh because they belong to the previous
     * set.
     */
    private void updateRecentPackages() {
        if (recentPackages == null) {
            recentPackages = new ArrayList<>();
        } else {
            recentPackages.clear();
            recycleBitmaps();
        }

        for (NotificationBean bean : notifications) {
            String pkg = bean.getPkg();
            if (!recentPackages.contains(pkg) && recentPackages.size() < 4) {
                recentPackages.add(pkg);
            }
        }
    }

    private void notifyAdded(NotificationBean bean) {
        if (listeners != null && listeners.size() > 0) {
            // Walks from last to first, so a listener that removes itself during its callback does
            // not cause the next one to be skipped.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onNotificationAdded(bean);
            }
        }
    }

    private void notifyRemoved(NotificationBean bean) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onNotificationRemoved(bean);
            }
        }
    }

    /**
     * Clear all the notifications, remove them from database and UI, this action
     * is irreversible
     */
    public void clearAll() {
        // remove it from the database.
        NotificationDatabase.getInstance(context).requestClear();
        // clear status bar notification
        NotificationHelper.cancelNotification(context, 1000);
        // Only recent packages and the icon cache are reset here; the in-memory list is left as it
        // is.
        recentPackages.clear();
        recycleBitmaps();
    }

    /**
     * Add it to the data list, which would be reflected to related UI in front,
     * meanwhile, a notification would be show in status bar.
     *
     * @param bean Data to be added.
     */
    public void add(NotificationBean bean) {
        // Stays empty unless an entry is evicted; only a non-empty key queues a database removal.
        String keyToBeRemoved = "";
        synchronized (LOCK) {
            if (notifications == null) {
                notifications = new ArrayList<>();
            }
            // New beans go to the front, so the tail is the oldest. The list is capped at 100: the
            // 101st add evicts the tail.
            notifications.add(0, bean);

            //  the notification count has reached the MAX, remove the oldest one.
            if (notifications.size() > 100) {
                NotificationBean oldestNotification = notifications.get(notifications.size() - 1);
                keyToBeRemoved = oldestNotification.getKey();
                notifications.remove(oldestNotification);
            }
        }

        // The new bean's save is queued before the evicted key's removal.
        NotificationDatabase.getInstance(context).enqueueSave(bean);

        // update the notification info to the database.
        if (!TextUtils.isEmpty(keyToBeRemoved)) {
            NotificationDatabase.getInstance(context).enqueueRemoveByKey(keyToBeRemoved);
        }

        notifyRemoved(bean);
        updateRecentPackages();

        // The count is the size after eviction, at most 100; the helper shows "99+" for anything
        // above 99.
        NotificationHelper.showNotification(context, recentPackages, notifications.size());
    }

    /**
     * Add a data change listener.
     *
     * @param listener A listener to deal with data change.
     */
    public void addListener(NotificationChangeListener listener) {
        // Created lazily. Duplicates are not checked, so a listener added twice receives each
        // event twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    /**
     * Remove it from database by specified key.
     *
     * @param key The notification key.
     */
    public void removeByKey(String key) {
        NotificationDatabase.getInstance(context).enqueueRemoveByKey(key);

        synchronized (LOCK) {
            // Removes every entry with this key. Walking backwards keeps removals from shifting
            // indices not yet visited. Keys must be non-null.
            for (int i = notifications.size() - 1; i >= 0; i--) {
                if (notifications.get(i).getKey().equals(key)) {
                    notifications.remove(i);
                }
            }
        }
        // this is a trick: since there's not added notification, this call is for data refresh.
        notifyAdded(null);
    }

    /**
     * Recycles every cached bitmap still reachable, then empties the cache. A recycled bitmap must
     * not be drawn again, so views still showing one need a fresh icon.
     */
    public void recycleBitmaps() {
        if (NotificationHelper.bitmapCache != null) {
            for (Map.Entry<String, SoftReference<Bitmap>> bitmapRef : NotificationHelper.bitmapCache.entrySet()) {
                Bitmap bitmap = bitmapRef.getValue().get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            NotificationHelper.bitmapCache.clear();
        }
    }

    /**
     * Delete from the db, with no ui action.
     */
    public void deleteFromStorage(NotificationBean bean) {
        // Only the database is touched; the in-memory list keeps the bean.
        NotificationDatabase.getInstance(context).enqueueRemoveByKey(bean.getKey());
    }

    /**
     * Remove a change listener previously added.
     *
     * @param listener
     */
    public void removeListener(NotificationChangeListener listener) {
        if (listeners != null && listeners.size() > 0) {
            listeners.remove(listener);
        }
    }

    /**
     * Check the notification is exist.
     *
     * @param key Notification key.
     * @return <code>true</code> if a notification with the key exists, <code>false</code> otherwise.
     */
    public boolean containsKey(String key) {
        synchronized (LOCK) {
            for (NotificationBean bean : notifications) {
                if (bean.getKey().equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get all the notifications, not the stored at database.
     *
     * @return A list of notifications.
     */
    public ArrayList<NotificationBean> getNotifications() {
        // Returns the live list, not a copy. The lock covers only reading the reference, not a
        // caller's later iteration.
        synchronized (LOCK) {
            return notifications;
        }
    }

    /**
     * After removal, listeners get a null refresh call and the recent packages are rebuilt.
     */
    public void removeNotification(NotificationBean bean) {
        synchronized (LOCK) {
            if (notifications != null) {
                notifications.remove(bean);
            }
        }
        notifyAdded(null);
        updateRecentPackages();
    }
}
