/*
 * Three-item dialog menu handler for InfoMsg: items 0 and 1 select the BSD and OHL stock views,
 * and item 2 selects W52_INDEX. Each choice then refreshes, hides the dialog and clears child
 * views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgStockIndexMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgStockIndexMenuListener(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Any index outside 0 to 2 leaves the view type as it was.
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
            infoMsg.infoType = ChartType.W52_INDEX;
            infoMsg.refreshViews();
            infoMsg.dialog.hide();
            infoMsg.removeAllViews();
            break;
        }
    }
}
