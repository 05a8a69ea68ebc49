/*
 * Second-step confirm handler created by FinancingSellListener. On click it checks volume again,
 * then writes a financing record and transaction into the PortfolioManager it was given, using the
 * stockValue total the parent computed. The activity is reached only through the parent's activity
 * field, and the write and refresh steps match FinancingBuyListener's.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

class FinancingSellConfirmListener implements DialogInterface.OnClickListener
{
  FinancingSellConfirmListener(FinancingSellListener parent, String quantity,
      PortfolioManager store, String price, int tradeType, double stockValue)
  {
    this.parent = parent;
    this.quantity = quantity;
    this.store = store;
    this.price = price;
    this.tradeType = tradeType;
    this.stockValue = stockValue;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Checked at confirm time, not when the listener was built; 2 lots need at least 2000 shares.
    if (parent.activity.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(quantity) * 1000)
    {
       Formats.showInfoDialog(StockManageMainActivity.context, "賣超錯誤!");
    } else
    {
      // store is the PortfolioManager the parent built for the current tab, so the record goes to
      // that account.
      store.addRecord(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(),
          ActionType.BA.toString(), new Integer(quantity));
      // Most numeric arguments are zero; price, branch code, quantity, tradeType and the parent's
      // stockValue carry the data.
      store.insertTransaction(
          TradeSource.FINANCING.toString(),
          ActionType.BB.toString(),
          StockManageMainActivity.stockCode,
          new Double(price),
          0,
          parent.activity.branchCode,
          new Integer(quantity),
          0.0,
          0.0,
          0.0,
          0.0,
          0,
          0,
          tradeType,
          0,
          0.0,
          0,
          0,
          stockValue,
          0.0);
      // Refreshed after the writes so the views show the new volume and transaction count.
      parent.activity.stockValueView.setText(""
          + parent.activity.formatNumber(Integer.valueOf(
              parent.activity.getVolume(StockManageMainActivity.stockCode))));
      parent.activity.cashAmountText.setText(""
          + parent.activity.formatNumber(Integer.valueOf(parent.activity.getTransactionCount())));
      parent.activity.clearInput();
    }
  }

  /**
   * Kept only for access to its activity field.
   */
  final FinancingSellListener parent;
  private final String quantity;
  private final PortfolioManager store;
  private final String price;
  private final int tradeType;
  private final double stockValue;

}
