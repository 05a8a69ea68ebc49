/*
 * Handles a choice in the stock info-type dialog: sets InfoMsg.infoType for the chosen item,
 * refreshes the views, hides the dialog and removes all views. Items 0–2 pick BSD_STOCK, OHL_STOCK
 * and W52_STOCK, and item 3 picks Best5 only when the current symbol's code is not "US". Other
 * indices do nothing.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class StockTypeDialogListener
  implements DialogInterface.OnClickListener
{
  final InfoMsg infoMsg;

  StockTypeDialogListener(InfoMsg infoMsg)
  {
    this.infoMsg = infoMsg;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // A code other than "US" allows the fourth, Best5, item; compareTo returning 0 means the code
    // equals "US".
    if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0)
      switch (which)
      {
      default:
        break;
      case 0:
        // infoType is assigned before refreshViews, so that call sees the new type.
        this.infoMsg.infoType = ChartType.BSD_STOCK;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
        break;
      case 1:
        this.infoMsg.infoType = ChartType.OHL_STOCK;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
        break;
      case 2:
        this.infoMsg.infoType = ChartType.W52_STOCK;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
        break;
      case 3:
        this.infoMsg.infoType = ChartType.Best5;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
      }
    else
      switch (which)
      {
      default:
        break;
      // For code "US", index 3 falls to default, so nothing happens.
      case 0:
        this.infoMsg.infoType = ChartType.BSD_STOCK;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
        break;
      case 1:
        this.infoMsg.infoType = ChartType.OHL_STOCK;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
        break;
      case 2:
        this.infoMsg.infoType = ChartType.W52_STOCK;
        this.infoMsg.refreshViews();
        this.infoMsg.dialog.hide();
        this.infoMsg.removeAllViews();
      }
  }
}
