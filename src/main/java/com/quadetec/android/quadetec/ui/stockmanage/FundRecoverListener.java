/*
 * Works out what cash repayment of a financing position would cost for the current stock and tab,
 * then either asks for confirmation or shows the breakdown. onClick picks the portfolio table for
 * the active tab and loads the stock's financing BA trades. It walks those trades in list order,
 * charging whole trades until the requested volume is covered and then a partial slice of the next
 * one. Each slice is priced by the holding calculator as a FINANCE_RECOVERED transaction, and its
 * principal, interest and average-price results are summed. When the activity's executeNow flag is
 * set, the summed total goes to a RecoverConfirmListener for booking; otherwise the sums are only
 * displayed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.portfolio.TransactionCalculator;
import com.quadetec.android.quadetec.data.portfolio.TransactionRecord;
import com.quadetec.android.quadetec.data.portfolio.TransactionResult;
import com.quadetec.android.quadetec.data.portfolio.TransactionType;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

class FundRecoverListener implements DialogInterface.OnClickListener {
   /**
    * The activity whose flags, labels and text views are read and updated; RecoverConfirmListener
    * reaches the activity through this field.
    */
   final StockManageMainActivity owner;
   private final String quantityText;
   private final int unitPrice;
   /**
    * Calculator that prices every slice taken during one click.
    */
   private final TransactionCalculator holding;

   FundRecoverListener(StockManageMainActivity owner, String quantityText, int unitPrice, TransactionCalculator holding) {
      this.owner = owner;
      this.quantityText = quantityText;
      this.unitPrice = unitPrice;
      this.holding = holding;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Stays null when tabIndex is outside 0 to 5; tab indexes 0 to 5 map to ActionKind A to F,
      // all on the same settings table.
      PortfolioManager table = null;
      // One draft is reused for every slice, and each slice overwrites fee, type, market and
      // principal before calculate reads it.
      TransactionRecord draft = new TransactionRecord();
      if(0 == 0) {
         if(StockManageMainActivity.tabIndex == 0) {
            table = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.A);
         } else if(StockManageMainActivity.tabIndex == 1) {
            table = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.B);
         } else if(StockManageMainActivity.tabIndex == 2) {
            table = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.C);
         } else if(StockManageMainActivity.tabIndex == 3) {
            table = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.D);
         } else if(StockManageMainActivity.tabIndex == 4) {
            table = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.E);
         } else if(StockManageMainActivity.tabIndex == 5) {
            table = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.F);
         }
      }

      List trades = new ArrayList();
      trades = table.loadBySymbols(StockManageMainActivity.stockCode, TradeSource.FINANCING.toString(), ActionType.BA.toString());
      // quantityText must be an integer string.
      int restStockVolume = (new Integer(this.quantityText)).intValue();
      // totalSum, interestSum and bookSum feed the dialogs, while totalBookSum and totalIncomeSum
      // accumulate holding cost and realized results across whole trades only.
      double totalSum = 0.0D;
      int i = 0;
      double interestSum = 0.0D;
      double bookSum = 0.0D;
      double totalBookSum = 0.0D;
      double totalIncomeSum = 0.0D;

      // Consume the financing buys in order until the requested volume is covered
      while(i < trades.size()) {
         // The comparison is strict, so a trade whose level equals the remaining volume takes the
         // else branch and becomes the last slice. For example, asking for 5 against levels 3 and
         // 4 uses the first trade in full (rest 2), then takes a slice of 2 from the second and
         // stops.
         if(((TradeRecord2)trades.get(i)).getLevel() < restStockVolume) {
            restStockVolume -= ((TradeRecord2)trades.get(i)).getLevel();
            draft.setFee((new Double((double)((TradeRecord2)trades.get(i)).getLevel())).doubleValue());
            draft.setType(this.unitPrice);
            draft.setMarket(((TradeRecord2)trades.get(i)).getStatus());
            // Principal is the balance divided by level, times the units taken; with a balance of
            // 30000 and a level of 3, a full trade gives 10000 × 3 = 30000.
            draft.setPrincipal((((TradeRecord2)trades.get(i)).getBalance() / ((TradeRecord2)trades.get(i)).getLevel() * new Double((double)((TradeRecord2)trades.get(i)).getLevel())));
            // calculate takes the draft and the current tab index and returns the holding cost,
            // realized result, interest and average price that are read below.
            TransactionResult result = this.holding.calculate(TransactionType.FINANCE_RECOVERED, draft, StockManageMainActivity.tabIndex);
            totalBookSum += result.getHoldingCost();
            totalIncomeSum += result.getRealized();
            bookSum += (((TradeRecord2)trades.get(i)).getBalance() / ((TradeRecord2)trades.get(i)).getLevel()) * new Double((double)((TradeRecord2)trades.get(i)).getLevel());
            interestSum += result.getInterest();
            totalSum += result.getAveragePrice();
            ++i;
         } else {
            draft.setFee(Double.valueOf((double)restStockVolume).doubleValue());
            draft.setType(this.unitPrice);
            draft.setMarket(((TradeRecord2)trades.get(i)).getStatus());
            // The last slice charges only the remaining volume; with a balance of 40000, a level
            // of 4 and a remainder of 2, this gives 10000 × 2 = 20000.
            draft.setPrincipal((((TradeRecord2)trades.get(i)).getBalance() / ((TradeRecord2)trades.get(i)).getLevel() * new Double((double)restStockVolume)));
            TransactionResult result = this.holding.calculate(TransactionType.FINANCE_RECOVERED, draft, StockManageMainActivity.tabIndex);
            double finalBookSum = totalBookSum + result.getHoldingCost();
            double finalIncomeSum = totalIncomeSum + result.getRealized();
            bookSum += (((TradeRecord2)trades.get(i)).getBalance() / ((TradeRecord2)trades.get(i)).getLevel()) * new Double((double)restStockVolume);
            interestSum += result.getInterest();
            totalSum += result.getAveragePrice();
            // Stops the walk once the request is covered, leaving later trades untouched.
            break;
         }
      }

      // This is reached after the break or after every trade was consumed; if the trades run out
      // first, the sums cover only the trades that exist.
      if(this.owner.executeNow) {
         AlertDialogBuilder alertDialog = new AlertDialogBuilder(StockManageMainActivity.context);
         alertDialog.setMessageCompat("要現金償還  " + this.owner.groupText + "\n" + this.quantityText + "張嗎?");
         alertDialog.setNeutralButton(StockManageMainActivity.context.getResources().getString(R.string.stockmanage_portfolio_management_AlertDialog_negativeButton), (DialogInterface.OnClickListener)null);
         // The button labeled from the NeutralButton resource carries the booking listener. It
         // gets the table, the raw quantity text, totalSum as cost and unitPrice as category; the
         // other button has no listener.
         alertDialog.setNegativeButton(StockManageMainActivity.context.getResources().getString(R.string.stockmanage_portfolio_management_AlertDialog_NeutralButton), new RecoverConfirmListener(this, table, this.quantityText, totalSum, this.unitPrice));
         alertDialog.show();
         // These refreshes run as soon as show returns, before the user answers, so they show the
         // state before any booking.
         this.owner.stockValueView.setText("" + this.owner.formatNumber(Integer.valueOf(this.owner.getVolume(StockManageMainActivity.stockCode))));
         this.owner.cashAmountText.setText("" + this.owner.formatNumber(Integer.valueOf(this.owner.getTransactionCount())));
      } else {
         // Each sum is cast to int, which truncates toward zero, so 1234.9 is shown as 1234.
         Formats.showInfoDialog(StockManageMainActivity.context, "本金:  " + (int)bookSum + "\n利息: " + (int)interestSum + "\n\n全部應繳: " + (int)totalSum);
      }

   }
}
