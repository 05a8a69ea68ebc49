/*
 * Books a confirmed cash recovery of a financing position. FundRecoverListener attaches it to its
 * confirm button, passing the total computed there as cost and the unit price as category. It
 * finds the first FINANCING summary for the current stock and derives a scaled limit from the
 * share of volume recovered. It inserts one BE transaction keyed by the current millisecond time,
 * links the stock's financing BA trades to it and clears the amount input. The activity is reached
 * through owner.owner.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.ArrayList;
import java.util.List;

class RecoverConfirmListener implements DialogInterface.OnClickListener {
   /**
    * The FundRecoverListener that built this listener; only its owner, the activity, is used.
    */
   final FundRecoverListener owner;
   private final PortfolioManager table;
   private final String quantityText;
   private final double cost;
   private final int category;

   RecoverConfirmListener(FundRecoverListener owner, PortfolioManager table, String quantityText, double cost, int category) {
      this.owner = owner;
      this.table = table;
      this.quantityText = quantityText;
      this.cost = cost;
      this.category = category;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      List summaries = this.table.loadSummaries();

      // After the scan, i is the index of the first match, or the list size if none was found.
      int i;
      for(i = 0; i < summaries.size(); ++i) {
         if(((PositionInfo)summaries.get(i)).getName().equals(StockManageMainActivity.stockCode) && ((PositionInfo)summaries.get(i)).getMarket().equals(TradeSource.FINANCING.toString())) {
            break;
         }
      }
      // Book nothing when no financing entry matches
      if(i >= summaries.size()) {
         // This also covers an empty summary list.
         return;
      }

      // For example, a limit of 50000, a held volume of 5000 and a quantity of 1 give 50000 / 5000
      // × 1 × 1000 = 10000. A non-numeric quantity throws NumberFormatException here, before
      // anything is written.
      double lastQuantity = (double)((PositionInfo)summaries.get(i)).getLimit() / this.owner.owner.getVolume(StockManageMainActivity.stockCode) * (new Double(this.quantityText)).doubleValue() * 1000.0D;
      double lastPrice = ((PositionInfo)summaries.get(i)).getValue();
      List trades = new ArrayList();
      trades = this.table.loadBySymbols(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(), ActionType.BA.toString());
      // The same timestamp is used by the insert and by addTrades, which is what links the two.
      Long tradeID = Long.valueOf(System.currentTimeMillis());
      // lastQuantity is passed both truncated to int and as a double, and cost appears in two
      // slots.
      this.table.insertTransactionWithDetail(tradeID.toString(), TradeSource.FINANCING.toString(), ActionType.BE.toString(), StockManageMainActivity.stockCode, (new Double(this.cost)).doubleValue(), 0, this.owner.owner.branchCode, (new Integer(this.quantityText)).intValue(), 0.0D, 0.0D, 0.0D, 0.0D, 0, 0, this.category, (int)lastQuantity, lastPrice, 0, 0, 0.0D, this.cost, 0.0D, lastQuantity);
      this.table.addTrades(tradeID, trades, (new Integer(this.quantityText)).intValue(), ActionType.BE);
      // Only the amount input is cleared; the displayed volume and count are left as they were.
      this.owner.owner.amountInput.setText("");
   }
}
