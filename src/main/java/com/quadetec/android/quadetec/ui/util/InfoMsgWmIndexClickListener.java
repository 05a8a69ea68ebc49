/*
 * Maps a choice in the index dialog of an InfoMsg_Wm to a display type: 0 is BSD_INDEX, 1
 * OHL_INDEX and 2 W52_INDEX. Each case sets showType before resolveTypeIds so the ids follow the
 * new type, then hides the owner's dialog and clears its child views. Any other index is ignored.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

/**
 * 報價資訊訊息主板面板，指數選擇對話方塊點擊事件接收器
 */
class InfoMsgWmIndexClickListener implements DialogInterface.OnClickListener
{
	
	final InfoMsg_Wm infoMsgWm;

	InfoMsgWmIndexClickListener(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		
		switch (chosen)
        {
            case 0:
            	infoMsgWm.showType = ChartType.BSD_INDEX;
            	infoMsgWm.resolveTypeIds();
            	infoMsgWm.dialog.hide();
            	infoMsgWm.removeAllViews();
            	break;
            	
            case 1:
                // 區間高低開收
            	infoMsgWm.showType = ChartType.OHL_INDEX;
            	infoMsgWm.resolveTypeIds();
            	infoMsgWm.dialog.hide();
            	infoMsgWm.removeAllViews();
            	break;
            
            case 2:
                // 52周高低
            	infoMsgWm.showType = ChartType.W52_INDEX;
            	infoMsgWm.resolveTypeIds();
            	infoMsgWm.dialog.hide();
            	infoMsgWm.removeAllViews();
            	break;
        }

	}
}
