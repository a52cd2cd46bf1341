package com.ralrobex.boost.cacheclear.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS through SystemDialogReceiver while registered.
 */
public class SystemDialogWatcher
{
    public static final String TAG;
    
    static
    {
        TAG = SystemDialogWatcher.class.getSimpleName();
    }
    
    private Context context;
    private BroadcastReceiver receiver;
    /**
     * Makes repeated register or unregister calls no-ops. Exceptions are swallowed, so a failed
     * register leaves this false.
     */
    private boolean registered;
    
    public SystemDialogWatcher(Context context)
    {
        this.context = context;
        this.receiver = new SystemDialogReceiver(this);
    }
    
    private Context getContext()
    {
        return this.context;
    }
    
    public void register()
    {
        try
        {   
            if (!registered)
            {
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                getContext().registerReceiver(receiver, filter);
                registered = true;
            }
        }
        catch (Exception e)
        {

        }
    }
    
    public void unregister()
    {
        try
        {
            if (registered)
            {
                getContext().unregisterReceiver(receiver);
                registered = false;
            }
        }
        catch (Exception e)
        {

        }
    }
}
