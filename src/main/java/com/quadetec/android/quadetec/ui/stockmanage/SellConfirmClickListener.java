/*
 * Totals a financing sell of quantity lots at price against the current stock's open BA financing
 * records, then either shows the totals or asks the user to confirm. The records are read through
 * a PortfolioManager chosen by the static tabIndex and consumed in list order until the sold
 * quantity is covered. Each share is priced through TransactionCalculator with FINANCE_SELL. The
 * page's executeNow flag decides between an info dialog and a confirmation dialog whose confirm
 * button hands the totals to RepayConfirmListener.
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

class SellConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Price and quantity arrive as text and are parsed with Double and Integer in onClick, so
     * non-numeric input throws NumberFormatException.
     */
    private final String price;
    private final String quantity;
    /**
     * Passed unchanged to every TransactionRecord through setType and on to RepayConfirmListener.
     */
    private final int kind;
    final StockManageMainActivity page;
    /**
     * Calculator whose result for each record share is summed into the totals.
     */
    private final TransactionCalculator type;

    /**
     * @param stockPage StockManageMainActivity
     * @param p String
     * @param q String
     * @param k int
     * @param t TransactionCalculator
     */
    SellConfirmClickListener(StockManageMainActivity stockPage, String p, String q, int k,
            TransactionCalculator t) {
        page = stockPage;
        price = p;
        quantity = q;
        kind = k;
        type = t;
    }

    /**
     * Sums up a financing sell against the open financing records and
     * either shows the totals or asks to confirm the sell.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PortfolioManager pfManager = null;
        TransactionRecord trRecord = new TransactionRecord();
        // tabIndex 0 to 5 maps to ActionKind A to F, all on the same table; any other value leaves
        // pfManager null and loadBySymbols below throws.
        if (pfManager == null) {
            if (StockManageMainActivity.tabIndex == 0) {
                pfManager = new PortfolioManager(
                        StockManageMainActivity.context, 
                        "stockmanage_settings_transactionV3",
                        ActionKind.A);
            } else if (StockManageMainActivity.tabIndex == 1) {
                pfManager = new PortfolioManager(
                        StockManageMainActivity.context, 
                        "stockmanage_settings_transactionV3",
                        ActionKind.B);
            } else if (StockManageMainActivity.tabIndex == 2) {
                pfManager = new PortfolioManager(
                        StockManageMainActivity.context, 
                        "stockmanage_settings_transactionV3",
                        ActionKind.C);
            } else if (StockManageMainActivity.tabIndex == 3) {
                pfManager = new PortfolioManager(
                        StockManageMainActivity.context, 
                        "stockmanage_settings_transactionV3",
                        ActionKind.D);
            } else if (StockManageMainActivity.tabIndex == 4) {
                pfManager = new PortfolioManager(
                        StockManageMainActivity.context, 
                        "stockmanage_settings_transactionV3",
                        ActionKind.E);
            } else if (StockManageMainActivity.tabIndex == 5) {
                pfManager = new PortfolioManager(
                        StockManageMainActivity.context, 
                        "stockmanage_settings_transactionV3",
                        ActionKind.F);
            }
        }
        List<TradeRecord2> recordList = new ArrayList<TradeRecord2>();
        recordList = pfManager.loadBySymbols(
                StockManageMainActivity.stockCode, 
                TradeSource.FINANCING.toString(),
                ActionType.BA.toString());
        // Gross amount is price times quantity times 1000; price 12.5 and quantity 2 give 25000.
        double sellAmount = new Double(price) * new Double(quantity)
                * 1000;

        // transaction holds the lots still to cover and shrinks as whole records are used up.
        int transaction = new Integer(quantity);
        double totalreceivable = 0;
        double interest = 0;
        double loanamount = 0;
        double totalfee = 0;
        double totaltax = 0;
        TransactionResult result;
        // A record whose level is below the remainder is used whole and the loop goes on;
        // otherwise only the remainder is taken and the loop stops. Example: quantity 5 over
        // levels 3 and 4 takes 3, leaves 2, then takes 2 from the second record. If the records
        // run out first, the leftover lots add nothing to the totals, and an empty list leaves
        // every total at zero.
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).getLevel() < transaction) {
                transaction = transaction - recordList.get(i).getLevel();
                trRecord.setPrice(new Double(price).doubleValue());
                // setFee receives the number of lots taken from this record, here its whole level.
                trRecord.setFee(new Double(recordList.get(i).getLevel())
                        .doubleValue());
                trRecord.setType(kind);
                trRecord.setMarket(recordList.get(i).getStatus());
                // Principal is the record's balance shared out per level and scaled to the lots
                // taken; for a whole record that is the full balance.
                trRecord.setPrincipal(recordList.get(i).getBalance()
                        / recordList.get(i).getLevel()
                        * new Double(recordList.get(i).getLevel())
                                .doubleValue());
                result = type.calculate(TransactionType.FINANCE_SELL, trRecord,
                        StockManageMainActivity.tabIndex);
                // Holding cost sums into totalfee, realized into totaltax, interest into interest
                // and average price into totalreceivable; loanamount repeats the principal share.
                totalfee = totalfee + result.getHoldingCost();
                totaltax = totaltax + result.getRealized();
                loanamount = loanamount + recordList.get(i).getBalance()
                        / recordList.get(i).getLevel()
                        * new Double(recordList.get(i).getLevel());
                interest = interest + result.getInterest();
                totalreceivable = totalreceivable + result.getAveragePrice();
                continue;
            } else {
                trRecord.setPrice(Double.valueOf(price).doubleValue());
                trRecord.setFee(Double.valueOf(transaction).doubleValue());
                trRecord.setType(kind);
                trRecord.setMarket(recordList.get(i).getStatus());
                // Same share as above for only the remaining lots: balance 30000 over level 3 with
                // 2 lots left gives 20000.
                trRecord.setPrincipal(recordList.get(i).getBalance()
                        / recordList.get(i).getLevel()
                        * new Double(transaction).doubleValue());

                result = type.calculate(TransactionType.FINANCE_SELL, trRecord,
                        StockManageMainActivity.tabIndex);
                totalfee = totalfee + result.getHoldingCost();
                totaltax = totaltax + result.getRealized();
                loanamount = loanamount + recordList.get(i).getBalance()
                        / recordList.get(i).getLevel() * new Double(transaction);
                interest = interest + result.getInterest();
                totalreceivable = totalreceivable + result.getAveragePrice();
                break;
            }
        }

        // Without executeNow, only an info dialog lists sale amount, fee, tax, loan, interest and
        // total receivable, each cut to int by the cast.
        if (!page.executeNow) {
            Formats.showInfoDialog(
                    StockManageMainActivity.context,
                    "賣出款項:  " + (int) sellAmount + "\n手續費: " + (int) totalfee
                            + "\n交易稅: " + (int) totaltax + "\n融資額 : "
                            + (int) loanamount + "\n利息 : " + (int) interest
                            + "\n\n全部應得 : " + "" + (int) totalreceivable
                            + "");
        } else {
            // The current dialog is dismissed before the confirmation dialog, which names
            // page.groupText and the quantity.
            dialog.dismiss();
            AlertDialogBuilder ab = new AlertDialogBuilder(StockManageMainActivity.context);
            ab.setMessageCompat("要融資賣出  " + page.groupText
                    + "\n" + quantity + " 張嗎?");
            // This button has no listener, so pressing it just closes the dialog.
            ab.setNeutralButton(
                    StockManageMainActivity.context.getResources()
                            .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                    null);

            // Confirming hands this listener, pfManager, price, kind and the summed receivable to
            // RepayConfirmListener.
            ab.setNegativeButton(
                    StockManageMainActivity.context.getResources()
                            .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                    new RepayConfirmListener(this, quantity, pfManager, price,
                            kind, totalreceivable));
            ab.show();
        }
    }
}
