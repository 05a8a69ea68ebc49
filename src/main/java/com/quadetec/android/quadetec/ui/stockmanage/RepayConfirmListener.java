/*
 * Books a financing repayment as a BB transaction for the current stock, following the same steps
 * as PartialRepayListener but reaching the activity through SellConfirmClickListener's page field.
 * After an over-sell check against held volume, it inserts one BB record keyed by the current
 * millisecond time. It then links the stock's financing BA trades to that record and refreshes the
 * activity's volume and count texts.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.ArrayList;
import java.util.List;

class RepayConfirmListener implements DialogInterface.OnClickListener {
   /**
    * The enclosing listener; only its page, the activity, is read.
    */
   final SellConfirmClickListener owner;
   private final String quantity;
   private final PortfolioManager table;
   private final String price;
   private final int term;
   private final double ratio;

   RepayConfirmListener(SellConfirmClickListener owner, String quantity, PortfolioManager table, String price, int term, double ratio) {
      this.owner = owner;
      this.quantity = quantity;
      this.table = table;
      this.price = price;
      this.term = term;
      this.ratio = ratio;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Quantity in lots is scaled by 1000 to compare with share volume; a volume of 2500 against
      // a quantity of 3 (3000) fails and shows the error dialog.
      if(this.owner.page.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(this.quantity).intValue() * 1000) {
         Formats.showInfoDialog(StockManageMainActivity.context, "賣超錯誤!");
      } else {
         List trades = new ArrayList();
         trades = this.table.loadBySymbols(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(), ActionType.BA.toString());
         // One timestamp ID ties the inserted record to the trades passed to addTrades.
         Long tradeID = Long.valueOf(System.currentTimeMillis());
         this.table.insertTransactionWithDetail(tradeID.toString(), TradeSource.FINANCING.toString(), ActionType.BB.toString(), StockManageMainActivity.stockCode, (new Double(this.price)).doubleValue(), 0, this.owner.page.branchCode, (new Integer(this.quantity)).intValue(), 0.0D, 0.0D, 0.0D, 0.0D, 0, 0, this.term, 0, 0.0D, 0, 0, this.ratio, 0.0D, 0.0D, 0.0D);
         this.table.addTrades(tradeID, trades, (new Integer(this.quantity)).intValue(), ActionType.BB);
         // These refreshes happen only after a booking; the error path leaves them unchanged.
         this.owner.page.stockValueView.setText("" + this.owner.page.formatNumber(Integer.valueOf(this.owner.page.getVolume(StockManageMainActivity.stockCode))));
         this.owner.page.cashAmountText.setText("" + this.owner.page.formatNumber(Integer.valueOf(this.owner.page.getTransactionCount())));
      }

   }
}
