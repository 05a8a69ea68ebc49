/*
 * Maps a choice in an InfoMsg_Wm dialog to a display type, using a menu that depends on the market
 * code of the current portfolio symbol. The symbol from PortfolioManager is looked up in
 * CommodityData.securitiesStore and its code is compared with "US". US listings accept indexes 0
 * to 2; others accept 0 to 3, where 3 is Best5. Each accepted choice sets showType, calls
 * resolveTypeIds, hides the dialog and removes the owner's child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

// 報價資訊訊息主板面板，對話方塊點擊事件接收器
class InfoMsgWmLocaleClickListener implements DialogInterface.OnClickListener {
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmLocaleClickListener(InfoMsg_Wm msgWm) {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen) {
        // 若為美股
        if (CommodityData.securitiesStore
                .get(PortfolioManager.getCurrentSymbol())
                .getCode().compareTo("US") == 0) {
            // For US listings, 0 is BSD_STOCK, 1 is OHL_STOCK and 2 is W52_STOCK; index 3 does
            // nothing here.
            switch (chosen) {
            case 0:
                infoMsgWm.showType = ChartType.BSD_STOCK;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;

            case 1:
                infoMsgWm.showType = ChartType.OHL_STOCK;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;

            case 2:
                infoMsgWm.showType = ChartType.W52_STOCK;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;
            }
        }
        // 若不為美股
        else {
            // Non-US listings add index 3 for Best5 on top of the same three stock types.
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
                // 個股52周高低
                infoMsgWm.showType = ChartType.W52_STOCK;
                infoMsgWm.resolveTypeIds();
                infoMsgWm.dialog.hide();
                infoMsgWm.removeAllViews();
                break;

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
}
