/*
 * Handles a three-item dialog menu by switching InfoMsg to the BSD, OHL or W52 index view. Each
 * choice sets the type, refreshes, hides the dialog and clears InfoMsg's child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgAllIndexMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgAllIndexMenuListener(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Indices outside 0 to 2 fall through the switch and leave InfoMsg unchanged.
        switch (i)
        {
        case 0: // '\0'
            infoMsg.infoType = ChartType.BSD_INDEX;
            infoMsg.refreshViews();
            // hide keeps the dialog object, so the same menu can be shown again later.
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;

        case 1: // '\001'
            infoMsg.infoType = ChartType.OHL_INDEX;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;

        case 2: // '\002'
            infoMsg.infoType = ChartType.W52_INDEX;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;
        }
    }
}
