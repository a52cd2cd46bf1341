/*
 * Lifecycle hooks MonitorImpl implements: create with a context, destroy, and start monitoring.
 */
package com.ralrobex.boost.cacheclear.monitor;

import android.content.Context;

public abstract interface MonitorLifecycle
{
    public abstract void onCreate(Context context);

    public abstract void onDestory();

    public abstract void onStart();
}
