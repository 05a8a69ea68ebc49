/*
 * Books a financing repayment as a BB transaction for the current stock, after checking that held
 * volume covers the quantity. It loads the stock's financing BA trades and inserts one BB record
 * whose ID is the current time in milliseconds. It then links the loaded trades to that record
 * through addTrades and refreshes the activity's volume and transaction-count texts.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Same financing-repayment booking as RepayConfirmListener, but owned directly by StockManageMainActivity
 * rather than through SellConfirmClickListener.
 */
class PartialRepayListener implements DialogInterface.OnClickListener {
   final StockManageMainActivity owner;
   private final String quantity;
   private final PortfolioManager table;
   private final String price;
   private final int term;
   private final double ratio;


   PartialRepayListener(StockManageMainActivity owner, String quantity, PortfolioManager table, String price, int term, double ratio) {
      this.owner = owner;
      this.quantity = quantity;
      this.table = table;
      this.price = price;
      this.term = term;
      this.ratio = ratio;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Quantity is in lots and getVolume in shares, so the quantity is multiplied by 1000 first;
      // quantity "3" needs a volume of at least 3000. A non-integer quantity makes Integer.valueOf
      // throw NumberFormatException.
      if(this.owner.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(this.quantity).intValue() * 1000) {
         Formats.showInfoDialog(StockManageMainActivity.context, " 賣超錯誤!");
      } else {
         List trades = new ArrayList();
         trades = this.table.loadBySymbols(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(), ActionType.BA.toString());
         // The insert and addTrades must both use this same millisecond value, since it is the
         // only link between the record and its trades.
         Long tradeID = Long.valueOf(System.currentTimeMillis());
         // price is parsed as a double and quantity as an int; term and ratio go in their fixed
         // slots, and every other numeric slot is zero.
         this.table.insertTransactionWithDetail(tradeID.toString(), TradeSource.FINANCING.toString(), ActionType.BB.toString(), StockManageMainActivity.stockCode, (new Double(this.price)).doubleValue(), 0, this.owner.branchCode, (new Integer(this.quantity)).intValue(), 0.0D, 0.0D, 0.0D, 0.0D, 0, 0, this.term, 0, 0.0D, 0, 0, this.ratio, 0.0D, 0.0D, 0.0D);
         this.table.addTrades(tradeID, trades, (new Integer(this.quantity)).intValue(), ActionType.BB);
         // The texts are refreshed only on the booking path; the over-sell path leaves them
         // unchanged.
         this.owner.stockValueView.setText("" + this.owner.formatNumber(Integer.valueOf(this.owner.getVolume(StockManageMainActivity.stockCode))));
         this.owner.cashAmountText.setText("" + this.owner.formatNumber(Integer.valueOf(this.owner.getTransactionCount())));
      }

   }
}
