/*
 * Background watchdog for a search. It waits while eq_paser.running is set and, if the flag is
 * still set when the wait ends, posts a server error step to the UI thread.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class WaitForResultRunnable implements Runnable
{
    
    final klineActivity activity;
    
    WaitForResultRunnable(klineActivity klineactivity)
    {
        super();
        this.activity = klineactivity;
    }

    public void run()
    {
        // Up to 60 checks one second apart, so about 60 seconds. It returns early once the flag
        // clears.
        for(int i = 0; i < 60; i++)
        {
            if(!eq_paser.running)
                break;
            try
            {
                Thread.sleep(1000L);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                // An interrupted sleep also ends the wait. A search still running then is reported
                // as a server error at once.
                break;
            }
        }

        // Re-checks the flag after the loop, so a search that stops right at the limit reports no
        // error.
        if(eq_paser.running)
        {
            activity.runOnUiThread(new ServerErrorRunnable(this));
        }
    }

    
}
