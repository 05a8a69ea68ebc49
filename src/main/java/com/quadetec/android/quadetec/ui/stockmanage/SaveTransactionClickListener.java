/*
 * Handles the save button of the stock manage page. Each click picks a PortfolioManager for the
 * current tab and writes the selected stock's display text into the page's groupText. It then
 * branches on the static viewMode and itemIndex of StockManageMainActivity. Most branches check
 * that the stock code and two trimmed text inputs are non-empty and report the first empty one in
 * an info dialog; otherwise they show a confirmation dialog whose confirming button carries a
 * listener built from this object and the chosen manager. A few branches call the page's
 * recordTrade directly, and the cash branches read a separate cash input instead.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Validates the transaction form of the stock manage page and asks for
 * confirmation before the transaction is stored.
 */
class SaveTransactionClickListener
  implements View.OnClickListener
{
  /**
   * The page whose inputs, date fields, groupText and executeNow flag are read and written on each
   * click. Listeners created below are handed this listener object rather than the page itself.
   */
  final StockManageMainActivity page;

  /**
   * Keeps the page for all later clicks; nothing is read from it until onClick runs, so the page's
   * inputs and the activity's static fields only need to be ready by the time of the click.
   */
  SaveTransactionClickListener(StockManageMainActivity page)
  {
    this.page = page;
  }

  /**
   * Runs in a fixed order: set executeNow, choose the manager from tabIndex, resolve groupText,
   * then dispatch on viewMode and itemIndex. Every value is read at click time, so whatever the
   * tabs and spinners hold at that moment decides the path.
   */
  @Override
  public void onClick(View v)
  {
    // Set before any check, so it stays true even when validation fails and only an error message
    // is shown.
    this.page.executeNow = true;
    PortfolioManager portfolioManager;
    // tabIndex 0 to 5 maps in order to Pending, Active, Closed, Stopped, Expired and Cancelled,
    // all against the same settings key; for example tabIndex 2 gives a manager over Closed. Any
    // other index leaves the manager null, and that null is still passed to the listeners and to
    // recordTrade below.
    if (StockManageMainActivity.tabIndex == 0) {
      portfolioManager = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.Pending);
    } else if (StockManageMainActivity.tabIndex == 1) {
      portfolioManager = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.Active);
    } else if (StockManageMainActivity.tabIndex == 2) {
      portfolioManager = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.Closed);
    } else if (StockManageMainActivity.tabIndex == 3) {
      portfolioManager = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.Stopped);
    } else if (StockManageMainActivity.tabIndex == 4) {
      portfolioManager = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.Expired);
    } else if (StockManageMainActivity.tabIndex == 5) {
      portfolioManager = new PortfolioManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", ActionKind.Cancelled);
    } else {
      portfolioManager = null;
    }
    // Resolve the display text of the selected stock for the confirmation messages
    CommodityData commodityData = CommodityData.securitiesStore.get(StockManageMainActivity.stockCode);
    // When the code is not in securitiesStore, groupText is left as it was, so a confirmation
    // message can show the text from an earlier stock.
    if (commodityData != null)
    {
      // The Taiwan and China regions show the commodity's name. The US region shows the full code
      // after it passes through DataUtils.stripAfterColon. Any other region leaves groupText
      // unchanged.
      if ((!Quadetec.isTaiwanRegion()) && (!Quadetec.isChinaRegion()))
      {
        if (Quadetec.isUsRegion())
        {
          this.page.groupText = commodityData.getFullCode();
          this.page.groupText = DataUtils.stripAfterColon(this.page.groupText);
        }
      }
      else
      {
        this.page.groupText = commodityData.getName();
      }
    }
    AlertDialogBuilder builder;
    // viewMode picks the group of forms (0 to 3) and itemIndex the action within it. A combination
    // not matched below does nothing beyond the steps above.
    if (StockManageMainActivity.viewMode == 0)
    {
      if (StockManageMainActivity.itemIndex == 0)
      {
        // The start date is packed from the page's year, month and day before the inputs are read;
        // each stock branch repeats this same sequence.
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        // Inputs are trimmed, so text of only spaces counts as empty. For example, code "2330",
        // amount "" and quantity "3" skip the confirmation and show only the price error; the
        // quantity check is never reached.
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          builder.setMessageCompat("要買進  " + this.page.groupText + "\n" + quantityText + "張嗎?");
          // The neutral button has no listener, so only the negative button goes on with the
          // transaction, using the manager chosen from the tab above.
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
          // The buy-in-lots confirmation hands this object and the manager to its listener; the
          // quantity itself is not passed here.
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new DeleteAccountConfirmListener(this, portfolioManager));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 1)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          // Same checks as the buy branch, but the sell message and its listener differ.
          builder.setMessageCompat("要賣出  " + this.page.groupText + "\n" + quantityText + "張嗎?");
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
          // The trimmed quantity text goes to the listener with the manager, so the count
          // confirmed in the message is the one acted on.
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new SellQuantityConfirmListener(this, quantityText, portfolioManager));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 2)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        // For this item the two inputs carry stock dividend and cash dividend, as the error
        // messages below show.
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          // A dividend entry needs the stock already in the book for this tab. A sum of 0 from
          // sumTransactions stops here with the not-in-book message, whatever the inputs hold.
          if (this.page.sumTransactions(StockManageMainActivity.tabIndex, StockManageMainActivity.stockCode) == 0)
          {
            Formats.showInfoDialog(StockManageMainActivity.context, "存簿裡沒有這支股票!");
          }
          else
          {
            builder = new AlertDialogBuilder(StockManageMainActivity.context);
            builder.setMessageCompat("確定要參與除權嗎?");
            builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
            // The dividend confirmation message does not include groupText or any input value.
            builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new DeleteRecordClickListener(this, portfolioManager));
            builder.show();
          }
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票股利錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "現金股利錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 3)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        // For this item the two inputs carry the allotment rate and the premium, as the error
        // messages below show.
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          // Same holding check as the item above, through sumTransactions for the current tab, but
          // a different listener confirms it.
          if (this.page.sumTransactions(StockManageMainActivity.tabIndex, StockManageMainActivity.stockCode) == 0)
          {
            Formats.showInfoDialog(StockManageMainActivity.context, "存簿裡沒有這支股票!");
          }
          else
          {
            builder = new AlertDialogBuilder(StockManageMainActivity.context);
            builder.setMessageCompat("確定要參與除權嗎?");
            builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
            builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new DeleteRecordConfirmListener(this, portfolioManager));
            builder.show();
          }
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "配股率錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "溢價錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 4)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          // Items 4 and 5 mirror items 0 and 1, but the message counts shares (股) instead of lots
          // (張), and each hands over a different listener.
          builder.setMessageCompat("要買進  " + this.page.groupText + "\n" + quantityText + "股嗎?");
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new DeleteRecordAndRefreshListener(this, portfolioManager));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 5)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          builder.setMessageCompat("要賣出  " + this.page.groupText + "\n" + quantityText + "股嗎?");
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
          // The sell-in-shares listener receives the quantity text as well as the manager, like
          // the sell-in-lots branch.
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new SellQuantityCheckListener(this, quantityText, portfolioManager));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股數錯誤!");
        }
      }
    }
    else if (StockManageMainActivity.viewMode == 1)
    {
      if (StockManageMainActivity.itemIndex == 0)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        // Margin forms also pack the interest end date from interestYear, interestMonth and dayEnd
        // before the emptiness checks.
        DataUtils.packDate(this.page.interestYear, this.page.interestMonth, this.page.dayEnd);
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          // Margin-buy confirmation in lots; confirming hands this object and the manager to its
          // listener.
          builder.setMessageCompat("要融資買進  " + this.page.groupText + "\n" + quantityText + "張嗎?");
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new ConfirmDeleteAndRefreshListener(this, portfolioManager));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 1)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        DataUtils.packDate(this.page.interestYear, this.page.interestMonth, this.page.dayEnd);
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          new AlertDialogBuilder(StockManageMainActivity.context);
          // This branch records without a confirmation dialog. getVolume is called once to require
          // a holding and once to compare it with the quantity. For example, with 5 held, quantity
          // "8" shows the oversell message and "5" records the trade. Integer.valueOf throws
          // NumberFormatException for text such as "1.5" or "abc", and nothing here catches it.
          if (this.page.getVolume(StockManageMainActivity.stockCode) > 0)
          {
            // Selling more than is held is rejected
            if (this.page.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(quantityText).intValue())
            {
              Formats.showInfoDialog(StockManageMainActivity.context, "賣超錯誤!");
            }
            else
            {
              // clearInput runs only after recordTrade returns, so the fields still hold the typed
              // values while the trade is recorded.
              this.page.recordTrade(portfolioManager);
              this.page.clearInput();
            }
          }
          else
          {
            Formats.showInfoDialog(StockManageMainActivity.context, "存簿裡沒有這支股票!");
          }
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 2)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          // In this view mode the holding check uses getVolume for the stock code, not
          // sumTransactions for the tab as in view mode 0.
          if (this.page.getVolume(StockManageMainActivity.stockCode) > 0)
          {
            builder = new AlertDialogBuilder(StockManageMainActivity.context);
            builder.setMessageCompat("確定要參與除權嗎?");
            builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
            builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new RemoveRecordListener(this, portfolioManager));
            builder.show();
          }
          else
          {
            Formats.showInfoDialog(StockManageMainActivity.context, "存簿裡沒有這支股票!");
          }
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票股利錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "現金股利錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 3)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          // Same holding check as the item above, with a different listener on confirmation.
          if (this.page.getVolume(StockManageMainActivity.stockCode) > 0)
          {
            builder = new AlertDialogBuilder(StockManageMainActivity.context);
            builder.setMessageCompat("確定要參與除權嗎?");
            builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
            builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new RemoveRecordAndRefreshListener(this, portfolioManager));
            builder.show();
          }
          else
          {
            Formats.showInfoDialog(StockManageMainActivity.context, "存簿裡沒有這支股票!");
          }
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "配股率錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "溢價錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 4)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        // Here the packed end date is the third required value in place of a quantity. If the code
        // and amount are present but endDate is not positive, none of the branches below matches
        // and no message appears.
        int endDate = DataUtils.packDate(this.page.interestYear, this.page.interestMonth, this.page.dayEnd);
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (endDate > 0))
        {
          // With a holding the trade is recorded and the inputs cleared at once, with no
          // confirmation dialog.
          if (this.page.getVolume(StockManageMainActivity.stockCode) > 0)
          {
            this.page.recordTrade(portfolioManager);
            this.page.clearInput();
          }
          else
          {
            Formats.showInfoDialog(StockManageMainActivity.context, "存簿裡沒有這支股票!");
          }
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          // In this form the amount field holds the lot count, so its emptiness is reported as a
          // lot-count error.
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 5)
      {
        // No input is checked: recordTrade gets the manager as chosen from the tab (possibly
        // null), then the inputs are cleared.
        this.page.recordTrade(portfolioManager);
        this.page.clearInput();
      }
      else if (StockManageMainActivity.itemIndex == 6)
      {
        // Records without clearing, so the fields keep what was typed after the save.
        this.page.recordTrade(portfolioManager);
      }
    }
    else if (StockManageMainActivity.viewMode == 2)
    {
      if (StockManageMainActivity.itemIndex == 0)
      {
        // Records directly with no checks and without clearing the inputs.
        this.page.recordTrade(portfolioManager);
      }
      else if (StockManageMainActivity.itemIndex == 1)
      {
        DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        DataUtils.packDate(this.page.interestYear, this.page.interestMonth, this.page.dayEnd);
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          // Short-sale confirmation in lots; the listener receives only this object and the
          // manager.
          builder.setMessageCompat("要融券賣出  " + this.page.groupText + "\n" + quantityText + "張嗎?");
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new DeleteAccountConfirmListenerB(this, portfolioManager));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 2)
      {
        // Items 2 and 3 record without validation and then clear the inputs.
        this.page.recordTrade(portfolioManager);
        this.page.clearInput();
      }
      else if (StockManageMainActivity.itemIndex == 3)
      {
        this.page.recordTrade(portfolioManager);
        this.page.clearInput();
      }
      else if (StockManageMainActivity.itemIndex == 4)
      {
        // The packed date is kept here because it goes to ShortSaleConfirmListener with the
        // quantity text, so the listener uses the date shown on the form at click time.
        int date = DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        String amountText = this.page.amountInput.getText().toString().trim();
        String quantityText = this.page.quantityInput.getText().toString().trim();
        // The code, the amount and the quantity must all be non-empty; when one is empty, the first
        // failing check in the order code, amount, quantity is reported below.
        if ((StockManageMainActivity.stockCode.length() > 0) && (amountText.length() > 0) && (quantityText.length() > 0))
        {
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          builder.setMessageCompat("這支股票有兩筆以上的紀錄，是否讓系統自動依先後順序沖銷?");
          // The dialog has three buttons: the positive one has no listener, the neutral one runs
          // CancelClickListener with this object, and the negative one runs the short-sale
          // listener.
          builder.setPositiveButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnCal), null);
          builder.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnNo), new CancelClickListener(this));
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnOk), new ShortSaleConfirmListener(this, portfolioManager, quantityText, date));
          builder.show();
        }
        else if (StockManageMainActivity.stockCode.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "股票代碼錯誤!");
        }
        else if (amountText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "價格錯誤!");
        }
        else if (quantityText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "張數錯誤!");
        }
      }
    }
    else if (StockManageMainActivity.viewMode == 3)
    {
      if (StockManageMainActivity.itemIndex == 0)
      {
        // Cash forms read cashInput and check only that it is non-empty; no stock code is needed.
        String cashText = this.page.cashInput.getText().toString().trim();
        int date = DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        if (cashText.length() > 0)
        {
          // Double.valueOf accepts text such as "-50" (giving -50.0) or "1e3" (giving 1000.0),
          // while non-numeric text throws NumberFormatException, which is not caught here. The
          // message shows cashText as typed, so "1e3" is shown rather than 1000.0.
          double d = Double.valueOf(cashText);
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          builder.setMessageCompat("要存入現金 " + cashText + " 元嗎?");
          builder.setPositiveButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnCal), null);
          // The packed date and the parsed amount go to the deposit listener with the manager;
          // only the negative button acts.
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnOk), new DepositConfirmListener(this, portfolioManager, date, d));
          builder.show();
        }
        else if (cashText.length() <= 0)
        {
          // Reached only when cashText is empty, since the outer test already failed.
          Formats.showInfoDialog(StockManageMainActivity.context, "金額錯誤!");
        }
      }
      else if (StockManageMainActivity.itemIndex == 1)
      {
        String cashText = this.page.cashInput.getText().toString().trim();
        int date = DataUtils.packDate(this.page.startYear, this.page.month, this.page.day);
        if (cashText.length() > 0)
        {
          // The withdrawal parses the same way as the deposit above. The packed date and the
          // amount go to WithdrawConfirmListener, so the confirmed sum is the parsed value, not
          // the text.
          double d = Double.valueOf(cashText);
          builder = new AlertDialogBuilder(StockManageMainActivity.context);
          builder.setMessageCompat("要提出現金 " + cashText + " 元嗎?");
          builder.setPositiveButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnCal), null);
          builder.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_btnOk), new WithdrawConfirmListener(this, portfolioManager, date, d));
          builder.show();
        }
        else if (cashText.length() <= 0)
        {
          Formats.showInfoDialog(StockManageMainActivity.context, "金額錯誤!");
        }
      }
    }
  }
}
