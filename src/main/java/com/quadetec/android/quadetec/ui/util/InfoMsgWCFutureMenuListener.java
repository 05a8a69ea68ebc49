/*
 * Four-item dialog menu handler that sets InfoMsgWC's displayMode to the BSD stock, OHL stock,
 * future or Best5 view. It then calls resetSelection, hides the dialog and removes InfoMsgWC's
 * child views. hide keeps the dialog instance, so the same menu can be shown again.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWCFutureMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsgWC infoMsgWc;

    InfoMsgWCFutureMenuListener(InfoMsgWC infomsgwc)
    {
        super();
        infoMsgWc = infomsgwc;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Indices 0 to 3 follow the menu order; any other value changes nothing.
        switch (i)
        {
        case 0: // '\0'
            infoMsgWc.displayMode = ChartType.BSD_STOCK;
            infoMsgWc.resetSelection();
            infoMsgWc.dialog.hide();
            infoMsgWc.removeAllViews();
            break;

        case 1: // '\001'
            infoMsgWc.displayMode = ChartType.OHL_STOCK;
            infoMsgWc.resetSelection();
            infoMsgWc.dialog.hide();
            infoMsgWc.removeAllViews();
            break;

        case 2: // '\002'
            infoMsgWc.displayMode = ChartType.INFO_FUTURE;
            infoMsgWc.resetSelection();
            infoMsgWc.dialog.hide();
            infoMsgWc.removeAllViews();
            break;

        case 3: // '\003'
            infoMsgWc.displayMode = ChartType.Best5;
            infoMsgWc.resetSelection();
            infoMsgWc.dialog.hide();
            infoMsgWc.removeAllViews();
            break;
        }
    }
}
