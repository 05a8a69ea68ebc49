/*
 * Three-item dialog menu handler that switches InfoMsgWC's displayMode among BSD_INDEX, OHL_INDEX
 * and W52_INDEX. It then resets the selection, hides the dialog and clears child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWCIndexMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsgWC infoMsgWc;

    InfoMsgWCIndexMenuListener(InfoMsgWC infomsgwc)
    {
        super();
        infoMsgWc = infomsgwc;
    }

    public void onClick(DialogInterface dialogIterface, int i)
    {
        // Each case repeats the same three steps after the assignment; an index outside 0 to 2 is
        // ignored.
        switch (i)
        {
        case 0: // '\0'
            infoMsgWc.displayMode = ChartType.BSD_INDEX;
            infoMsgWc.resetSelection();
            infoMsgWc.dialog.hide();
            infoMsgWc.removeAllViews();
            break;

        case 1: // '\001'
            infoMsgWc.displayMode = ChartType.OHL_INDEX;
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
