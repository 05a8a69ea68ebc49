/*
 * Cancel handler for the search progress dialog. It stops the search by clearing the global
 * eq_paser.running flag, then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class SearchCancelListener
        implements android.content.DialogInterface.OnCancelListener
{
    final klineActivity activity;

    SearchCancelListener(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        // WaitForResultRunnable polls this flag, so clearing it also ends that wait early.
        if(eq_paser.running)
            eq_paser.running = false;
        dialoginterface.dismiss();
    }
}
