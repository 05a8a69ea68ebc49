/*
 * Click handler that shows the first entry of InfoMsg.labelTexts as a toast when that entry holds
 * real text.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class InfoMsgRowLinkListener0
    implements android.view.View.OnClickListener
{
    final InfoMsg infoMsg;

    InfoMsgRowLinkListener0(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }

    public void onClick(View view)
    {
        // Skipped when the entry is null or exactly equals the placeholder string, including its
        // two trailing spaces.
        if(infoMsg.labelTexts[0] != null && !"No Information  ".equals(infoMsg.labelTexts[0]))
        {
            infoMsg.showToast(infoMsg.labelTexts[0]);
            return;
        }
    }
}
