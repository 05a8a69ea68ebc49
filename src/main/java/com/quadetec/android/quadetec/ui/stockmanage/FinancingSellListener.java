/*
 * Computes a financing sell over the stock's open financing records, then either previews the
 * figures or asks for confirmation. It builds a PortfolioManager for the current tab, loads the
 * FINANCING records of type BA, and walks them in list order, taking lots from each record until
 * the requested quantity is covered. Each slice goes through the TransactionCalculator as
 * FINANCE_SELL, and the results are summed. When activity.executeNow is false the sums are only
 * shown in an info dialog; otherwise a confirm dialog hands the summed stockValue and the same
 * PortfolioManager to FinancingSellConfirmListener, which does the write.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.TransactionCalculator;
import com.quadetec.android.quadetec.data.portfolio.TransactionRecord;
import com.quadetec.android.quadetec.data.portfolio.TransactionResult;
import com.quadetec.android.quadetec.data.portfolio.TransactionType;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

class FinancingSellListener implements DialogInterface.OnClickListener
{
  FinancingSellListener(StockManageMainActivity activity, String price,
      String quantity, int tradeType, TransactionCalculator feeCalculator)
  {
    this.activity = activity;
    this.price = price;
    this.quantity = quantity;
    this.tradeType = tradeType;
    this.feeCalculator = feeCalculator;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {

    // One TransactionRecord serves every slice; each pass sets price, fee, type, market and
    // principal again before calling the calculator.
    TransactionRecord tr0 = new TransactionRecord();

    PortfolioManager pm = null;
    if (pm == null)
    {
      // Tab indexes 0 to 5 map to ActionKind A to F on the same settings name; any other index
      // leaves pm null, and loadBySymbols below then throws NullPointerException.
      if (StockManageMainActivity.tabIndex == 0)
      {
        pm = new PortfolioManager(StockManageMainActivity.context,
            "stockmanage_settings_transactionV3", ActionKind.A);
      } else if (StockManageMainActivity.tabIndex == 1)
      {
        pm = new PortfolioManager(StockManageMainActivity.context,
            "stockmanage_settings_transactionV3", ActionKind.B);
      } else if (StockManageMainActivity.tabIndex == 2)
      {
        pm = new PortfolioManager(StockManageMainActivity.context,
            "stockmanage_settings_transactionV3", ActionKind.C);
      } else if (StockManageMainActivity.tabIndex == 3)
      {
        pm = new PortfolioManager(StockManageMainActivity.context,
            "stockmanage_settings_transactionV3", ActionKind.D);
      } else if (StockManageMainActivity.tabIndex == 4)
      {
        pm = new PortfolioManager(StockManageMainActivity.context,
            "stockmanage_settings_transactionV3", ActionKind.E);
      } else if (StockManageMainActivity.tabIndex == 5)
      {
        pm = new PortfolioManager(StockManageMainActivity.context,
            "stockmanage_settings_transactionV3", ActionKind.F);
      }
    }
    List<TradeRecord2> tradeRecords2 = new ArrayList();
    tradeRecords2 = pm.loadBySymbols(StockManageMainActivity.stockCode,
        TradeSource.FINANCING.toString(), ActionType.BA.toString());
    // Gross proceeds are price times lots times 1000 shares, e.g. 25.5 at 2 lots gives 51000.
    double principal = new Double(price) * new Double(quantity) * 1000;
    double fee = 0;
    double transFee = 0;
    double interest = 0;
    double financeAmount = 0;
    // Lots still to cover, reduced each time a whole record is used up.
    int sellTotal = new Integer(quantity);
    double stockValue = 0;
    // With no records the loop does nothing and every total except principal stays zero; if the
    // records hold fewer lots than requested, the loop ends with sellTotal still above zero and
    // raises no error.
    for (int i = 0; i < tradeRecords2.size(); i++)
    {
      // A record with fewer lots than remain is used up whole and the loop goes on; otherwise only
      // the remaining lots come from it and the loop stops. E.g. records of 2 and 5 lots with 4
      // requested: the first gives 2, leaving 2, which the second covers.
      if (tradeRecords2.get(i).getLevel() < sellTotal)
      {
        sellTotal = sellTotal - tradeRecords2.get(i).getLevel();
        tr0.setPrice(new Double(price));
        // The fee field carries this slice's lot count, not an amount.
        tr0.setFee(new Double(tradeRecords2.get(i).getLevel()));
        tr0.setType(tradeType);
        tr0.setMarket(tradeRecords2.get(i).getStatus());
        // Balance per lot times lots, which for a whole record is its balance, e.g. 60000 over 2
        // lots gives 60000.
        tr0.setPrincipal(tradeRecords2.get(i).getBalance()
            / tradeRecords2.get(i).getLevel()
            * new Double(tradeRecords2.get(i).getLevel()));
        // Each slice is priced on its own; holding cost, realized, interest and average price go
        // into fee, transFee, interest and stockValue.
        TransactionResult tr = this.feeCalculator.calculate(
            TransactionType.FINANCE_SELL, tr0, StockManageMainActivity.tabIndex);
        fee = fee + tr.getHoldingCost();
        transFee = transFee + tr.getRealized();
        financeAmount = financeAmount + tradeRecords2.get(i).getBalance()
            / tradeRecords2.get(i).getLevel()
            * new Double(tradeRecords2.get(i).getLevel());
        interest = interest + tr.getInterest();
        stockValue = stockValue + tr.getAveragePrice();
      } else
      {
        tr0.setPrice(Double.valueOf(price));
        tr0.setFee(Double.valueOf(sellTotal));
        tr0.setType(tradeType);
        tr0.setMarket(tradeRecords2.get(i).getStatus());
        // Only the remaining lots share the record's balance, e.g. 100000 over 5 lots with 2
        // remaining gives 40000.
        tr0.setPrincipal(tradeRecords2.get(i).getBalance()
            / tradeRecords2.get(i).getLevel()
            * new Double(sellTotal));
        TransactionResult tr = this.feeCalculator.calculate(
            TransactionType.FINANCE_SELL, tr0, StockManageMainActivity.tabIndex);
        fee = fee + tr.getHoldingCost();
        transFee = transFee + tr.getRealized();
        financeAmount = financeAmount + tradeRecords2.get(i).getBalance()
            / tradeRecords2.get(i).getLevel() * new Double(sellTotal);
        interest = interest + tr.getInterest();
        stockValue = stockValue + tr.getAveragePrice();

        break;
      }

    }

    // executeNow chooses between a preview that writes nothing and the confirm flow that leads to
    // a write.
    if (!activity.executeNow)
    {

      // Every figure is cast to int, so fractions are truncated, not rounded.
      Formats.showInfoDialog(StockManageMainActivity.context, "賣出款項:  "
          + (int) principal + "\n手續費: " + (int) fee
          + "\n交易稅: " + (int) transFee + "\n融資額 : "
          + (int) financeAmount + "\n利息 : " + (int) interest
          + "\n\n全部應得 : " + (int) stockValue);

    } else
    {
      // The current dialog is closed before the confirm dialog opens.
      dialog.dismiss();
      AlertDialogBuilder alertDialog = new AlertDialogBuilder(StockManageMainActivity.context);
      alertDialog.setMessage("要當沖賣出  " + activity.groupText + "\n"
          + quantity + " 張嗎?");
      // The neutral button has a null listener, so choosing it only closes the dialog.
      alertDialog
          .setNeutralButton(
              StockManageMainActivity.context.getResources()
                  .getString(
                      ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
              null);
      // The confirm listener gets pm and the summed stockValue, so the write goes to the account
      // loaded here.
      alertDialog
          .setNegativeButton(
              StockManageMainActivity.context.getResources()
                  .getString(
                      ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
              new FinancingSellConfirmListener(this, quantity,
                  pm, price, tradeType, stockValue));
      alertDialog.show();
    }
  }

  final StockManageMainActivity activity;
  private final String price;
  private final String quantity;
  private final int tradeType;
  final private TransactionCalculator feeCalculator;

}
