/*
 * Prices returning short-sold shares with spot shares, then either previews the amounts or asks
 * for confirmation. On click it opens a PortfolioManager for StockManageMainActivity.tabIndex,
 * loads the current stock's open CB short-sale lots and walks them until quantity is covered. Each
 * portion goes through the TransactionCalculator as SECURITIES_RECOVERED, and fee, interest,
 * deposit and average-price totals are summed. When owner.executeNow is true, a confirmation
 * dialog passes the store and totals to ShortSaleReturnExecuteListener; otherwise an info dialog
 * shows the deposit, interest and total.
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
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

class ShortSaleReturnQuoteListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so ShortSaleReturnExecuteListener can reach the activity as parent.owner.
     */
    final StockManageMainActivity owner;
    private final TransactionCalculator calculator;
    private final String quantity;
    /**
     * Not used in the calculation; forwarded to the executor as its unitPrice.
     */
    private final int index;
    /**
     * Set as the category of every lot's record and forwarded to the executor as its lotType.
     */
    private final int tradeIndex;

    ShortSaleReturnQuoteListener(StockManageMainActivity owner, String quantity, int tradeIndex,
            TransactionCalculator calculator, int index) {
        this.owner = owner;
        this.quantity = quantity;
        this.tradeIndex = tradeIndex;
        this.calculator = calculator;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One record is reused for every lot; each branch rewrites fee, category, market and
        // principal, and no price is set on it.
        TransactionRecord record = new TransactionRecord();
        PortfolioManager store = null;
        // store was just set to null, so this block always runs; tab indexes 0 to 5 map to
        // ActionKind A to F over the same store name.
        if (store == null) {
            if (StockManageMainActivity.tabIndex == 0)
                store = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.A);
            else if (StockManageMainActivity.tabIndex == 1)
                store = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.B);
            else if (StockManageMainActivity.tabIndex == 2)
                store = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.C);
            else if (StockManageMainActivity.tabIndex == 3)
                store = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.D);
            else if (StockManageMainActivity.tabIndex == 4)
                store = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.E);
            else if (StockManageMainActivity.tabIndex == 5)
                store = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.F);
        }
        List<TradeRecord2> lastSell = new ArrayList<TradeRecord2>();
        // Lots filtered to the SHORT_SALE source and the CB action for the current stock, used in
        // list order.
        lastSell = store.loadBySymbols(StockManageMainActivity.stockCode,
                TradeSource.SHORT_SALE.toString(), ActionType.CB.toString());
        // Returns without showing any dialog when quantity is empty or not an integer.
        int amount;
        try {
            amount = new Integer(quantity);
        } catch (NumberFormatException e) {
            return;
        }
        double beamt = 0;
        // Deposit of the lot that completed the quantity; stays 0 if the lots run out first
        double settledDeposit = 0;
        double inte = 0;
        double deposit = 0;
        double fee = 0;
        double tax = 0;
        // Walk the open short-sale lots until the requested quantity is covered
        for (int i = 0; i < lastSell.size(); i++) {
            // With quantity 4 and lots of level 3 then 3, the first lot is used whole and amount
            // drops to 1; the second gives 1 and the loop breaks.
            if (lastSell.get(i).getLevel() < amount) {
                amount = amount - lastSell.get(i).getLevel();
                // setFee receives the count taken from this lot, here its whole level.
                record.setFee(new Double(lastSell.get(i).getLevel())
                        .doubleValue());
                record.setCategory(tradeIndex);
                record.setMarket(lastSell.get(i).getStatus());
                record.setPrincipal(lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(lastSell.get(i).getLevel()).doubleValue());
                TransactionResult result = calculator.calculate(
                        TransactionType.SECURITIES_RECOVERED, record,
                        StockManageMainActivity.tabIndex);
                fee += result.getHoldingCost();
                tax += result.getRealized();
                // The running deposit is truncated to int after each addition: a balance of 1500.9
                // on level 2, taken whole, adds 1500, so fractions are dropped lot by lot.
                deposit = (int) (deposit + lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(lastSell.get(i).getLevel()).doubleValue());
                inte += result.getInterest();
                beamt += result.getAveragePrice();
            } else {
                record.setFee(new Double(amount).doubleValue());
                record.setCategory(tradeIndex);
                record.setMarket(lastSell.get(i).getStatus());
                record.setPrincipal(lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(amount).doubleValue());
                TransactionResult result = calculator.calculate(
                        TransactionType.SECURITIES_RECOVERED, record,
                        StockManageMainActivity.tabIndex);
                fee += result.getHoldingCost();
                tax += result.getRealized();
                // Same per-step truncation for the pro-rated part of the lot that completes the
                // quantity.
                deposit = (int) (deposit + lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(amount).doubleValue());
                // settledDeposit is set only here, and it holds the whole running total, including
                // the deposits of lots consumed earlier.
                settledDeposit = deposit;
                inte += result.getInterest();
                beamt += result.getAveragePrice();
                break;
            }
        }
        // Confirmation mode; closes the quote dialog before the confirmation dialog opens.
        if (owner.executeNow) {
            dialog.dismiss();
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    StockManageMainActivity.context);
            builder.setMessage("要現券償還  " + owner.groupText + quantity
                    + "張 嗎?");
            // The neutral button has no listener, so it only closes the dialog.
            builder.setNeutralButton(StockManageMainActivity.context
                            .getResources()
                            .getString(
                                    ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                    null);
            // Arguments map to the executor as amount = beamt, unitPrice = index, lotType =
            // tradeIndex and interest = settledDeposit.
            builder.setNegativeButton(StockManageMainActivity.context
                            .getResources()
                            .getString(
                                    ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                    new ShortSaleReturnExecuteListener(this, store, quantity,
                            beamt, index, tradeIndex, settledDeposit));
            builder.show();
        } else {
            // Preview mode truncates the amounts to int for display and records nothing.
            Formats.showInfoDialog(
                    StockManageMainActivity.context,
                    "退還金額:  " + (int) deposit + "\n利息: " + (int) inte
                            + "\n\n全部應得: " + (int) beamt);
        }
    }
}
