/*
 * Dialog button that stops a running search by clearing the shared eq_paser.running flag.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class StopSearchClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final klineActivity activity;

    StopSearchClickListener(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The flag is cleared even if no search is running.
        eq_paser.running = false;
        dialoginterface.cancel();
    }
}
