/*
 * Maps a choice in the stock dialog of an InfoMsg_Wm to a display type: 0 is BSD_STOCK, 1
 * OHL_STOCK, 2 INFO_WARRANT and 3 Best5. Each case sets showType first so resolveTypeIds works
 * from the new value, then hides the owner's dialog and removes its child views. Indexes outside 0
 * to 3 change nothing.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

// 報價資訊訊息主板面板，個股對話方塊點擊事件接收器
class InfoMsgWmStockClickListener implements DialogInterface.OnClickListener {
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmStockClickListener(InfoMsg_Wm msgWm) {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen) {
        switch (chosen) {
        case 0:
            infoMsgWm.showType = ChartType.BSD_STOCK;
            infoMsgWm.resolveTypeIds();
            infoMsgWm.dialog.hide();
            infoMsgWm.removeAllViews();
            break;

        case 1:
            // 區間高低開收
            infoMsgWm.showType = ChartType.OHL_STOCK;
            infoMsgWm.resolveTypeIds();
            infoMsgWm.dialog.hide();
            infoMsgWm.removeAllViews();
            break;

        case 2:
            // 權證詳細
            infoMsgWm.showType = ChartType.INFO_WARRANT;
            infoMsgWm.resolveTypeIds();
            infoMsgWm.dialog.hide();
            infoMsgWm.removeAllViews();
            break;

        // Best5 is one of the states InfoMsgWmBest5Task checks before it shows the broker dialog.
        case 3:
            // Best5
            infoMsgWm.showType = ChartType.Best5;
            infoMsgWm.resolveTypeIds();
            infoMsgWm.dialog.hide();
            infoMsgWm.removeAllViews();
            break;
        }
    }
}
