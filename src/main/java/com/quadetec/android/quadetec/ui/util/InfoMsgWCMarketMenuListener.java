/*
 * Handles the market menu of InfoMsgWC, whose item list depends on the current portfolio symbol.
 * It looks the symbol up in CommodityData.securitiesStore and compares the stored code with "US".
 * For any other code the menu has four items ending in Best5, while for "US" only the BSD, OHL and
 * W52 stock views are handled. Every accepted choice sets displayMode, resets the selection, hides
 * the dialog and removes child views.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class InfoMsgWCMarketMenuListener
    implements DialogInterface.OnClickListener
{
    final InfoMsgWC infoMsgWc;

    InfoMsgWCMarketMenuListener(InfoMsgWC infomsgwc)
    {
        super();
        infoMsgWc = infomsgwc;
    }

    public void onClick(DialogInterface dialogiterface, int i)
    {
        // This requires securitiesStore to hold an entry for the current symbol. compareTo returns
        // 0 only for an exact, case-sensitive match with "US".
        if(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0)
            switch (i)
            {
            case 0: // '\0'
                infoMsgWc.displayMode = ChartType.BSD_STOCK;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;

            case 1: // '\001'
                infoMsgWc.displayMode = ChartType.OHL_STOCK;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;

            case 2: // '\002'
                infoMsgWc.displayMode = ChartType.W52_STOCK;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;

            // Best5 is reachable only on this non-US branch.
            case 3: // '\003'
                infoMsgWc.displayMode = ChartType.Best5;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;
            }
        else
            switch (i)
            {
            case 0: // '\0'
                infoMsgWc.displayMode = ChartType.BSD_STOCK;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;

            case 1: // '\001'
                infoMsgWc.displayMode = ChartType.OHL_STOCK;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;

            case 2: // '\002'
                infoMsgWc.displayMode = ChartType.W52_STOCK;
                infoMsgWc.resetSelection();
                infoMsgWc.dialog.hide();
                infoMsgWc.removeAllViews();
                break;
            }
    }
}
