/*
 * Maps a choice in the futures dialog of an InfoMsg_Wm to a display type: 0 is BSD_STOCK, 1
 * OHL_STOCK, 2 INFO_FUTURE and 3 Best5. Each branch sets showType first, so resolveTypeIds sees
 * the new type. It then hides the owner's dialog and removes all child views. Any other index
 * leaves everything unchanged.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

// 報價資訊訊息主板面板，期貨選擇對話方塊點擊事件接收器
class InfoMsgWmFutureClickListener implements DialogInterface.OnClickListener
{

    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmFutureClickListener(InfoMsg_Wm msgWm)
    {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen)
    {
        switch (chosen)
        {
            case 0:
                infoMsgWm.showType = ChartType.BSD_STOCK;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;
            case 1:
                // 個股高低開收
                infoMsgWm.showType = ChartType.OHL_STOCK;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;
            case 2:
                // 期貨資訊
                infoMsgWm.showType = ChartType.INFO_FUTURE;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;
            // This is the last case, so it needs no break.
            case 3:
                // Best5
                infoMsgWm.showType = ChartType.Best5;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
        }
    }
}
