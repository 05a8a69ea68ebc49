/*
 * Two-item dialog menu handler that switches InfoMsg to the OHL or W52 index view. It then
 * refreshes, hides the dialog and clears InfoMsg's child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgIndexMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgIndexMenuListener(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Item 0 maps to OHL and item 1 to W52; any other index does nothing.
        switch (i)
        {
        case 0: // '\0'
            infoMsg.infoType = ChartType.OHL_INDEX;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;

        case 1: // '\001'
            infoMsg.infoType = ChartType.W52_INDEX;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;
        }
    }
}
