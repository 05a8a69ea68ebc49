/*
 * Warrant menu handler for InfoMsg: it picks BSD stock, OHL stock, warrant information or Best5 as
 * infoType. It then refreshes the views, hides the dialog and clears child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWarrantMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgWarrantMenuListener(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Positions 0 to 3 map to the four types in that order; other values do nothing.
        switch (i)
        {
        case 0: // '\0'
            infoMsg.infoType = ChartType.BSD_STOCK;
            infoMsg.refreshViews();
            // hide leaves the dialog object in place, so it can be shown again.
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;

        case 1: // '\001'
            infoMsg.infoType = ChartType.OHL_STOCK;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;

        case 2: // '\002'
            infoMsg.infoType = ChartType.INFO_WARRANT;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;

        case 3: // '\003'
            infoMsg.infoType = ChartType.Best5;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;
        }
    }
}
