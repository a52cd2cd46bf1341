/*
 * Runs LeftoverManager.scan on its own thread so that ScreenOffReceiver does not scan on the
 * broadcast thread.
 */
package com.ralrobex.boost.cacheclear.receiver;

import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverManager;

class RefreshThread extends Thread
{

    final ScreenOffReceiver receiver;
    final LeftoverManager cleaner;

    RefreshThread(ScreenOffReceiver _screenOffReceiver, LeftoverManager _leftoverManager)
    {
        super();
        receiver = _screenOffReceiver;
        cleaner = _leftoverManager;
    }

    @Override
    public void run()
    {
        // Thread.run does nothing when no Runnable is given, so the scan is the only work.
        super.run();
        cleaner.scan();
    }

}
