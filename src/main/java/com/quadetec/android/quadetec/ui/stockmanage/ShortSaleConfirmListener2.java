/*
 * Confirm handler that writes a short-sale transaction with detail for the current stock. It first
 * runs the same volume check as the financing handlers and writes nothing if it fails. Otherwise
 * it loads the stock's SHORT_SALE records of type CB and inserts a CA transaction keyed by the
 * current time in milliseconds. It then calls addTrades with that same time, the loaded records
 * and the quantity, and finally refreshes the views and clears the input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.ArrayList;
import java.util.List;

class ShortSaleConfirmListener2 implements DialogInterface.OnClickListener
{
  ShortSaleConfirmListener2(StockManageMainActivity activity, String quantity,
      PortfolioManager store, String price, int tradeType, double total)
  {
    this.activity = activity;
    this.quantity = quantity;
    this.store = store;
    this.price = price;
    this.tradeType = tradeType;
    this.total = total;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // quantity is in lots, so each lot needs 1000 shares of volume.
    if (activity.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(quantity) * 1000)
    {
       Formats.showInfoDialog(StockManageMainActivity.context,
           " 賣超錯誤!");
    } else
    {
      List<TradeRecord2> tradeRecords2 = new ArrayList();

      // Loaded before the insert, so the list holds the records as they stood before this
      // transaction.
      tradeRecords2 = store.loadBySymbols(StockManageMainActivity.stockCode,
          TradeSource.SHORT_SALE.toString(), ActionType.CB.toString());

      // One timestamp serves as both the transaction's key string and the addTrades argument;
      // taking it once keeps the two equal.
      Long currentTime = System.currentTimeMillis();

      // Most numeric arguments are zero; price, branch code, quantity, tradeType and total carry
      // the data.
      store.insertTransactionWithDetail(
          currentTime.toString(),
          TradeSource.SHORT_SALE.toString(),
          ActionType.CA.toString(),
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
          total,
          0.0, 0.0, 0.0);

      // Called after the insert, with ActionType.CA matching the type just written.
      store.addTrades(currentTime, tradeRecords2,
          new Integer(quantity), ActionType.CA);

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
  private final double total;
}
