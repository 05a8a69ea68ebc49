/*
 * Maps a choice in an InfoMsg_Wm dialog to a display type that mixes stock and index views: 0 is
 * BSD_STOCK, 1 OHL_STOCK and 2 W52_INDEX. Each case sets showType before resolveTypeIds, then
 * hides the owner's dialog and removes its child views. Other indexes change nothing.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

// 報價資訊訊息主板面板，對話方塊點擊事件接收器
class InfoMsgWmMixedClickListener implements DialogInterface.OnClickListener {
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmMixedClickListener(InfoMsg_Wm msgWm) {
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
            // 個股高低開收
            infoMsgWm.showType = ChartType.OHL_STOCK;
            infoMsgWm.resolveTypeIds();
            infoMsgWm.dialog.hide();
            infoMsgWm.removeAllViews();
            break;

        case 2:
            // 指數52周高低
            infoMsgWm.showType = ChartType.W52_INDEX;
            infoMsgWm.resolveTypeIds();
            infoMsgWm.dialog.hide();
            infoMsgWm.removeAllViews();
            break;
        }

    }
}
