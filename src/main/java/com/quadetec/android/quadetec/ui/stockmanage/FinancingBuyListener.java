/*
 * Dialog button handler that records a financing trade for the activity's current stock code. It
 * first compares the activity's held volume with the requested lots times 1000. If the volume is
 * short it only shows an info dialog and writes nothing. Otherwise it adds a financing record and
 * a matching transaction to the PortfolioManager, then refreshes the volume and transaction-count
 * views and clears the input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

class FinancingBuyListener implements DialogInterface.OnClickListener
{
  FinancingBuyListener(StockManageMainActivity activity, String quantity,
      PortfolioManager store, String price, int tradeType, double stockValue2)
  {
    this.activity = activity;
    this.quantity = quantity;
    this.store = store;
    this.price = price;
    this.tradeType = tradeType;
    this.stockValue = stockValue2;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Quantity is in lots and volume in shares, so 3 lots need at least 3000 shares; a non-numeric
    // quantity throws NumberFormatException here.
    if (activity.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(quantity) * 1000)
    {
       Formats.showInfoDialog(StockManageMainActivity.context,
           " 賣超錯誤!");
    } else
    {
      // The record is written before the transaction, and each call parses the quantity string
      // again.
      store.addRecord(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(),
          ActionType.BA.toString(), new Integer(quantity));
      // Most numeric arguments are zero; only price, branch code, quantity, tradeType and
      // stockValue carry data.
      store.insertTransaction(
          TradeSource.FINANCING.toString(),
          ActionType.BB.toString(),
          StockManageMainActivity.stockCode,
          new Double(price),
          0,
          activity.branchCode,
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

      // The views are refreshed only after both store writes, so they show the updated volume and
      // count.
      activity.stockValueView.setText(""
          + activity.formatNumber(Integer.valueOf(
              activity.getVolume(StockManageMainActivity.stockCode))));
      activity.cashAmountText.setText(""
          + activity.formatNumber(Integer.valueOf(activity.getTransactionCount())));
      activity.clearInput();
    }
  }

  final StockManageMainActivity activity;
  private final String quantity;
  private final PortfolioManager store;
  private final String price;
  private final int tradeType;
  private final double stockValue;

}
