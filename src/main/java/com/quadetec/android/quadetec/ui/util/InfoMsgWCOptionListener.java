/*
 * Passes the chosen dialog item's text, together with InfoMsgWC's productType, to the static
 * notifyInfoUpdate.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWCOptionListener
    implements DialogInterface.OnClickListener
{
    final InfoMsgWC infoMsgWc;

    InfoMsgWCOptionListener(InfoMsgWC infomsgwc)
    {
        super();
        infoMsgWc = infomsgwc;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // For productType 28 the first item is always sent, whatever index was clicked; otherwise
        // the item at the clicked index is used.
        if(infoMsgWc.productType.intValue() == 28)
        {
            InfoMsgWC.notifyInfoUpdate(infoMsgWc.productType, infoMsgWc.dialogItems[0].toString());
            return;
        } else
        {
            InfoMsgWC.notifyInfoUpdate(infoMsgWc.productType, infoMsgWc.dialogItems[i].toString());
            return;
        }
    }
}
