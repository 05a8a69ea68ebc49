/*
 * Three-item dialog menu handler for InfoMsgWC: items 0 and 1 pick the BSD and OHL stock views,
 * and item 2 picks W52_INDEX. Each choice then resets the selection, hides the dialog and clears
 * child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWCStockIndexMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsgWC infoMsgWc;

    InfoMsgWCStockIndexMenuListener(InfoMsgWC infomsgwc)
    {
        super();
        infoMsgWc = infomsgwc;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Indices outside 0 to 2 leave displayMode and the dialog untouched.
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
            infoMsgWc.displayMode = ChartType.W52_INDEX;
            infoMsgWc.resetSelection();
            infoMsgWc.dialog.hide();
            infoMsgWc.removeAllViews();
            break;
        }
    }
}
