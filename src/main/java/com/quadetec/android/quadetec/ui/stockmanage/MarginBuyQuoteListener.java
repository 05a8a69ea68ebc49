/*
 * Prices a buy that covers open short-sale lots of the current stock, then either shows the cost
 * breakdown or asks for confirmation. On click it opens a PortfolioManager chosen by
 * StockManageMainActivity.tabIndex and loads the short-sale lots of
 * StockManageMainActivity.stockCode. It feeds each lot's share of the quantity into the
 * TransactionCalculator as a SECURITIES_BUY and sums fee, interest, deposit and average-price
 * totals. When owner.executeNow is false the totals go into an info dialog. When it is true, a
 * confirmation dialog hands the same manager and the summed average-price total to
 * ShortSaleCoverExecuteListener, which writes the records.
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

class MarginBuyQuoteListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so ShortSaleCoverExecuteListener can reach the activity as parent.owner.
     */
    final StockManageMainActivity owner;
    private final TransactionCalculator calculator;
    /**
     * Price as text; it is multiplied by quantity and 1000 to get the purchase amount and is
     * copied into every lot's record.
     */
    private final String price;
    /**
     * Quantity as text; onClick returns without any dialog unless it parses as an integer, and it
     * is scaled by 1000 for the purchase amount.
     */
    private final String quantity;
    /**
     * Set as the type of every lot's record and forwarded unchanged to the executor.
     */
    private final int index;

    MarginBuyQuoteListener(StockManageMainActivity owner, String price, String quantity,
            int index, TransactionCalculator calculator) {
        this.owner = owner;
        this.price = price;
        this.quantity = quantity;
        this.index = index;
        this.calculator = calculator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One record is reused for every lot; each branch rewrites price, fee, type, market and
        // principal before calculate, so no value carries over from the previous lot.
        TransactionRecord record = new TransactionRecord();
        PortfolioManager manager = null;
        // manager was just set to null, so this block always runs; tab indexes 0 to 5 map to
        // ActionKind A to F over the same store name.
        if (manager == null) {
            if (StockManageMainActivity.tabIndex == 0)
                manager = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.A);
            else if (StockManageMainActivity.tabIndex == 1)
                manager = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.B);
            else if (StockManageMainActivity.tabIndex == 2)
                manager = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.C);
            else if (StockManageMainActivity.tabIndex == 3)
                manager = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.D);
            else if (StockManageMainActivity.tabIndex == 4)
                manager = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.E);
            else if (StockManageMainActivity.tabIndex == 5)
                manager = new PortfolioManager(StockManageMainActivity.context,
                        "stockmanage_settings_transactionV3", ActionKind.F);
        }
        List<TradeRecord2> lastSell = new ArrayList<TradeRecord2>();
        // The lots are filtered to the SHORT_SALE source and the CB action for the current stock,
        // and the loop below uses them in list order.
        lastSell = manager.loadBySymbols(StockManageMainActivity.stockCode,
                TradeSource.SHORT_SALE.toString(), ActionType.CB.toString());
        // Purchase amount is price × quantity × 1000, so "50.5" and "3" give 151500; both strings
        // are parsed as doubles here, before the integer check below.
        double cAmount = new Double(price) * new Double(quantity) * 1000;
        // Returns without showing any dialog when quantity is not an integer.
        int amount;
        try {
            amount = new Integer(quantity);
        } catch (NumberFormatException e) {
            return;
        }
        double beamt = 0;
        double inte = 0;
        double deposit = 0;
        double fee = 0;
        double tax = 0;
        // Walk the open short-sale lots until the requested quantity is covered
        for (int i = 0; i < lastSell.size(); i++) {
            // A lot strictly smaller than the remainder is consumed whole; a lot equal to the
            // remainder takes the else branch and ends the loop.
            if (lastSell.get(i).getLevel() < amount) {
                amount = amount - lastSell.get(i).getLevel();
                record.setPrice(new Double(price).doubleValue());
                // setFee receives the count taken from this lot, here its whole level.
                record.setFee(new Double(lastSell.get(i).getLevel())
                        .doubleValue());
                record.setType(index);
                record.setMarket(lastSell.get(i).getStatus());
                // Principal is the lot's balance per level unit times the units taken, which for a
                // whole lot comes back to its balance.
                record.setPrincipal(lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(lastSell.get(i).getLevel()).doubleValue());
                TransactionResult result = calculator.calculate(
                        TransactionType.SECURITIES_BUY, record,
                        StockManageMainActivity.tabIndex);
                // Holding cost accumulates into fee, realized into tax, interest into inte and
                // average price into beamt, while deposit adds back the lot's pro-rated balance.
                fee += result.getHoldingCost();
                tax += result.getRealized();
                deposit += lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(lastSell.get(i).getLevel()).doubleValue();
                inte += result.getInterest();
                beamt += result.getAveragePrice();
            } else {
                record.setPrice(Double.valueOf(price));
                // Only the remaining amount is taken from this lot, so principal and deposit are
                // pro-rated: a balance of 5000 on level 5 with 1 remaining gives 1000.
                record.setFee(new Double(amount).doubleValue());
                record.setType(index);
                record.setMarket(lastSell.get(i).getStatus());
                record.setPrincipal(lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(amount).doubleValue());
                TransactionResult result = calculator.calculate(
                        TransactionType.SECURITIES_BUY, record,
                        StockManageMainActivity.tabIndex);
                fee += result.getHoldingCost();
                tax += result.getRealized();
                deposit += lastSell.get(i).getBalance()
                        / lastSell.get(i).getLevel()
                        * new Double(amount).doubleValue();
                inte += result.getInterest();
                beamt += result.getAveragePrice();
                break;
            }
        }
        // Preview mode truncates every amount to int for display and records nothing.
        if (!owner.executeNow) {
            Formats.showInfoDialog(StockManageMainActivity.context, "買進價款:  "
                    + (int) cAmount + "\n手續費: " + (int) fee + "\n融券利息: "
                    + (int) inte + "\n退還金額: " + (int) deposit
                    + "\n\n全部應得: " + (int) beamt);
        } else {
            // Closes the quote dialog before the confirmation dialog opens.
            dialog.dismiss();
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    StockManageMainActivity.context);
            builder.setMessage("要融券買進  " + owner.groupText + "\n"
                    + quantity + " 張嗎?");
            // The neutral button has no listener, so it only closes the dialog.
            builder.setNeutralButton(StockManageMainActivity.context
                            .getResources()
                            .getString(
                                    ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                    null);
            // The negative button runs the cover; beamt arrives in the executor's fee parameter,
            // and the executor writes through the same manager that loaded the lots.
            builder.setNegativeButton(StockManageMainActivity.context
                            .getResources()
                            .getString(
                                    ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                    new ShortSaleCoverExecuteListener(this, quantity, manager,
                            price, index, beamt));
            builder.show();
        }
    }
}
