/*
 * Quit handler for an InfoMsg_Wm dialog; each click, whatever its index, cancels the dialog that
 * raised it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWmQuitListener implements DialogInterface.OnClickListener
{
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmQuitListener(InfoMsg_Wm msgWm)
    {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen)
    {
        dialog.cancel();
    }
}
