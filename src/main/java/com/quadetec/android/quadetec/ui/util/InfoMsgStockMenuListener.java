/*
 * Four-item dialog menu handler that switches InfoMsg between the BSD stock, OHL stock, future and
 * Best5 views. Each choice stores the type, refreshes, hides the dialog without dismissing it, and
 * removes InfoMsg's child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgStockMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgStockMenuListener(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // The click index is the item's position in the menu: 0 BSD_STOCK, 1 OHL_STOCK, 2
        // INFO_FUTURE, 3 Best5; other indices are ignored.
        switch (i)
        {
        case 0: // '\0'
            infoMsg.infoType = ChartType.BSD_STOCK;
            infoMsg.refreshViews();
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
            infoMsg.infoType = ChartType.INFO_FUTURE;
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
