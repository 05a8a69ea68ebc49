/*
 * Dialog button handler that cancels the dialog, ignoring the button index.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgDismissListenerF
    implements DialogInterface.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgDismissListenerF(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(DialogInterface dialogIterface, int j)
    {
        // cancel also fires any cancel listener set on the dialog.
        dialogIterface.cancel();
    }
}
