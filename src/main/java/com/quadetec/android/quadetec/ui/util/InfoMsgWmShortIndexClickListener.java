/*
 * Maps a choice in the short index dialog of an InfoMsg_Wm: 0 is OHL_INDEX and 1 is W52_INDEX.
 * Either case sets showType and calls resolveTypeIds so the ids match the new type. It then hides
 * the owner's dialog and removes its child views. Other indexes are ignored.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

// 報價資訊訊息，指數資訊對話方塊點擊事件接收器
class InfoMsgWmShortIndexClickListener implements DialogInterface.OnClickListener
{
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmShortIndexClickListener(InfoMsg_Wm msgWm)
    {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen)
    {
        switch (chosen)
        {
            case 0:
            	// 指數高低開收
            	infoMsgWm.showType = ChartType.OHL_INDEX;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
            	break;

            case 1:
            	// 指數52周高低
            	infoMsgWm.showType = ChartType.W52_INDEX;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
            	break;
            
        }

    }
    
}
