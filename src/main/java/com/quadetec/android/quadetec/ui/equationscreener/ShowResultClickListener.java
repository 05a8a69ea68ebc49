/*
 * Dialog button that opens a result only when the search found something. In every case it then
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ShowResultClickListener
        implements android.content.DialogInterface.OnClickListener
{
    final klineActivity activity;
    private final int resultCount;
    private final int position;

    ShowResultClickListener(klineActivity klineactivity,int i, int j)
    {
        super();
        activity = klineactivity;
        resultCount = i;
        position = j;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // A zero or negative count skips opening the result. position is the index captured when
        // this listener was built.
        if(resultCount > 0)
            activity.onItemSelected(position);
        dialoginterface.cancel();
    }

}
