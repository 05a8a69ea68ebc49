/*
 * Dialog button handler for InfoMsgWC that cancels the dialog, whatever button index it receives.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWCDismissListenerA
    implements DialogInterface.OnClickListener
{
    final InfoMsgWC infoMsgWc;

    InfoMsgWCDismissListenerA(InfoMsgWC infomsgwc)
    {
        super();
        infoMsgWc = infomsgwc;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // Cancel also triggers any registered cancel listener.
        dialogiterface.cancel();
    }
}
