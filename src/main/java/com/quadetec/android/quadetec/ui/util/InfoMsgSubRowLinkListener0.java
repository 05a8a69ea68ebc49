/*
 * Click handler that toasts notesBottom[0] of InfoMsg.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class InfoMsgSubRowLinkListener0
    implements android.view.View.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgSubRowLinkListener0(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(View view)
    {
        // Nothing happens for a null entry or one exactly equal to the placeholder text, including
        // its two trailing spaces.
        if(infoMsg.notesBottom[0] != null && !"No Information  ".equals(infoMsg.notesBottom[0]))
            infoMsg.showToast(infoMsg.notesBottom[0]);
    }
}
