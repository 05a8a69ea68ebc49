/*
 * Confirm handler created by ShortSaleCoverListener that writes a short-sale transaction with
 * detail. After the volume check it loads the stock's SHORT_SALE records of type CB and inserts a
 * CA transaction keyed by the current milliseconds. It then calls addTrades with that same time,
 * the loaded records and the quantity, and finally refreshes the views. The activity is reached
 * through the parent's activity field, and total is the summed value the parent computed.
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

class ShortSaleCoverConfirmListener implements DialogInterface.OnClickListener
{
  ShortSaleCoverConfirmListener(ShortSaleCoverListener parent, String quantity,
      PortfolioManager store, String price, int tradeType, double total)
  {
    this.parent = parent;
    this.quantity = quantity;
    this.store = store;
    this.price = price;
    this.tradeType = tradeType;
    this.total = total;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Checked at confirm time; 4 lots need at least 4000 shares.
    if (parent.activity.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(quantity) * 1000)
    {
       Formats.showInfoDialog(StockManageMainActivity.context,
           "賣超錯誤!");
    } else
    {
      List<TradeRecord2> tradeRecords2 = new ArrayList();
      // store is the PortfolioManager the parent built for the current tab, so the records come
      // from that account.
      tradeRecords2 = store.loadBySymbols(StockManageMainActivity.stockCode,
          TradeSource.SHORT_SALE.toString(), ActionType.CB.toString());

      // Taken once so the transaction key and the addTrades time are the same value.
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
          total,
          0.0, 0.0, 0.0);

      // Runs after the insert, with ActionType.CA matching the type just written.
      store.addTrades(currentTime, tradeRecords2,
          new Integer(quantity), ActionType.CA);

      // Refreshed after the writes so the views show the new volume and count.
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
  final ShortSaleCoverListener parent;
  private final String quantity;
  private final PortfolioManager store;
  private final String price;
  private final int tradeType;
  private final double total;
}
