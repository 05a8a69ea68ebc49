/*
 * Books a financing BE transaction for the current stock when clicked. It scans the position
 * summaries for the first entry named by the stock code with market FINANCING, and returns without
 * booking if none matches. It scales that entry's limit by the share of held volume being
 * recovered and inserts one BE record carrying that figure and the entry's value. It then links
 * the stock's financing BA trades to the record and clears the activity's amount input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Same BE booking as RecoverConfirmListener, but owned directly by StockManageMainActivity; despite its
 * name it books a trade.
 */
class RecoverCancelListener implements DialogInterface.OnClickListener {
   final StockManageMainActivity owner;
   private final PortfolioManager table;
   private final String quantityText;
   private final double cost;
   private final int category;

   RecoverCancelListener(StockManageMainActivity owner, PortfolioManager table, String quantityText, double cost, int category) {
      this.owner = owner;
      this.table = table;
      this.quantityText = quantityText;
      this.cost = cost;
      this.category = category;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      List summaries = this.table.loadSummaries();

      // i is declared outside the loop so that after the scan it holds the matching index, or
      // summaries.size() when nothing matched.
      int i;
      for(i = 0; i < summaries.size(); ++i) {
         if(((PositionInfo)summaries.get(i)).getName().equals(StockManageMainActivity.stockCode) && ((PositionInfo)summaries.get(i)).getMarket().equals(TradeSource.FINANCING.toString())) {
            break;
         }
      }
      // Book nothing when no financing entry matches
      if(i >= summaries.size()) {
         // No summary belongs to this stock, so there is no limit or value to book.
         return;
      }

      // The limit is scaled as limit / held volume × quantity × 1000; a limit of 60000, a volume
      // of 3000 and a quantity of 2 give 40000. Because the limit is cast to double first, a held
      // volume of zero yields Infinity or NaN rather than an exception.
      double lastQuantity = (double)((PositionInfo)summaries.get(i)).getLimit() / this.owner.getVolume(StockManageMainActivity.stockCode) * (new Double(this.quantityText)).doubleValue() * 1000.0D;
      double lastPrice = ((PositionInfo)summaries.get(i)).getValue();
      List trades = new ArrayList();
      trades = this.table.loadBySymbols(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(), ActionType.BA.toString());
      Long tradeID = Long.valueOf(System.currentTimeMillis());
      // cost fills both the price slot and a later slot, category takes the slot where the repay
      // listeners pass term, and lastQuantity goes in once truncated to int and once as a double.
      this.table.insertTransactionWithDetail(tradeID.toString(), TradeSource.FINANCING.toString(), ActionType.BE.toString(), StockManageMainActivity.stockCode, (new Double(this.cost)).doubleValue(), 0, this.owner.branchCode, (new Integer(this.quantityText)).intValue(), 0.0D, 0.0D, 0.0D, 0.0D, 0, 0, this.category, (int)lastQuantity, lastPrice, 0, 0, 0.0D, this.cost, 0.0D, lastQuantity);
      // The shared timestamp ID ties the BA trades to the BE record just inserted.
      this.table.addTrades(tradeID, trades, (new Integer(this.quantityText)).intValue(), ActionType.BE);
      // Clearing amountInput is the only UI change; the volume and count texts are not refreshed
      // here.
      this.owner.amountInput.setText("");
   }
}
