/*
 * UI-thread step run when a search is still marked running after the wait ends. It stops the
 * search, shows a server error toast and closes the progress dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerErrorRunnable implements Runnable
{
    
    final WaitForResultRunnable waitTask;
    
    ServerErrorRunnable(WaitForResultRunnable waitforresultrunnable)
    {
        super();
        this.waitTask = waitforresultrunnable;
    }

    public void run()
    {
        // The flag is cleared first, so any later check sees the search as stopped.
        eq_paser.running = false;
        ToastHelper.showToast(waitTask.activity.appContext, waitTask.activity.getResources().getString(ResourceIds2.server_respond_error));
        // Cancelling also runs any cancel listener attached to this dialog.
        waitTask.activity.progressDialog.cancel();
    }
}
