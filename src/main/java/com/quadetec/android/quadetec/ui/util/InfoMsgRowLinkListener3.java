/*
 * Click handler that toasts labelTexts[3] of InfoMsg.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class InfoMsgRowLinkListener3
    implements android.view.View.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgRowLinkListener3(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(View view)
    {
        // Nothing is shown for a null entry or one exactly equal to the placeholder, including its
        // two trailing spaces.
        if(infoMsg.labelTexts[3] != null && !"No Information  ".equals(infoMsg.labelTexts[3]))
            infoMsg.showToast(infoMsg.labelTexts[3]);
    }
}
