/*
 * Background task for the kill-process command. It runs a ProcessCleaner off the main thread, then
 * broadcasts command_request_memory to this app's package so that CommandReceiver refreshes the
 * memory status. Exceptions in either step are printed and dropped.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.boost.cacheclear.command.ProcessCleaner;

import java.util.List;

import swift.android.os.ModernAsyncTask;

class CommandTask extends ModernAsyncTask
{

    final CommandReceiver commandReceiver;
    final Context context;

    CommandTask(CommandReceiver _commandReceiver, Context _context)
    {
        super();
        commandReceiver = _commandReceiver;
        context = _context;
    }

    /**
     * This is the typed body; the raw doInBackground(Object[]) override at the end forwards here.
     */
    protected Void doInBackground(Void... avoid)
    {
        try
        {
            ProcessCleaner processCleaner = new ProcessCleaner(context);
            processCleaner.start();
            processCleaner.removePaths(new List[0]);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        sendMemoryRequest((Void) result);
    }

    protected void sendMemoryRequest(Void void1)
    {
        try
        {
            Intent intent = new Intent("command_request_memory");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The superclass is used raw, so this bridge casts the parameters; the cast works because the
     * task is only started with new Void[0].
     */
    @Override
    protected Object doInBackground(Object[] params)
    {
        return doInBackground((Void[]) params);
    }

}
