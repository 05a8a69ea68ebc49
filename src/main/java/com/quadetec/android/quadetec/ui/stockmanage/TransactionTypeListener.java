/*
 * Applies the item picked in a selection dialog to the stock-management entry form. The activity's
 * static viewMode chooses the item set, and which chooses the item within it. Each handled pair
 * stores which in the static itemIndex and puts the item's label on itemButton. It also relabels
 * the price and first-label views and shows or hides the interest-start, fee and amount rows.
 * Whatever the branch, the cash, amount and quantity inputs are then cleared, refreshAmountText is
 * called and the dialog is dismissed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;

class TransactionTypeListener implements DialogInterface.OnClickListener {
   /**
    * The activity whose views and label strings are changed; itemIndex and viewMode are static on
    * it, so they are shared by every instance.
    */
   final StockManageMainActivity owner;

   TransactionTypeListener(StockManageMainActivity owner) {
      this.owner = owner;
   }

   /**
    * which is the index of the picked entry, and itemButton takes labels[which], so labels needs
    * an entry for every index a mode handles. An unhandled index or mode leaves itemIndex and all
    * labels as they were, but still clears the inputs and dismisses the dialog.
    */
   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Shown by default; the branches that set it to INVISIBLE hide confirmation for that
      // item.
      this.owner.confirmButton.setVisibility(View.VISIBLE);
      // Mode 0 changes only texts, never row visibility, so rows shown or hidden by an earlier
      // selection in another mode keep that state.
      if(StockManageMainActivity.viewMode == 0) {
          if(which == 0) {
              StockManageMainActivity.itemIndex = 0;
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.accountName);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 1) {
              StockManageMainActivity.itemIndex = 1;
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.labelTwo);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 2) {
              // Items 2 and 3 replace dealPriceLabel on the price label; the other mode-0 items
              // keep it.
              StockManageMainActivity.itemIndex = 2;
              this.owner.priceLabel.setText(this.owner.labelThree);
              this.owner.firstLabelView.setText(this.owner.cashDividendLabel);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 3) {
              StockManageMainActivity.itemIndex = 3;
              this.owner.priceLabel.setText(this.owner.labelFive);
              this.owner.firstLabelView.setText(this.owner.labelSix);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 4) {
              StockManageMainActivity.itemIndex = 4;
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.labelSeven);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 5) {
              StockManageMainActivity.itemIndex = 5;
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.labelEight);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
      }
      else if(StockManageMainActivity.viewMode == 1) {
          // In mode 1, items 0 and 1 show both the interest-start and fee rows, items 2 and 3 hide
          // the fee row, and items 4 to 6 also show the amount row.
          if(which == 0) {
              // Items 0 to 3 never touch amountLayout, so its visibility carries over from the
              // previous selection.
              StockManageMainActivity.itemIndex = 0;
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.fromDate);
              this.owner.interestStartLabel.setText(this.owner.keyword);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 1) {
              StockManageMainActivity.itemIndex = 1;
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.labelTen);
              this.owner.interestStartLabel.setText(this.owner.filterText);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 2) {
              StockManageMainActivity.itemIndex = 2;
              this.owner.priceLabel.setText(this.owner.labelThree);
              this.owner.firstLabelView.setText(this.owner.cashDividendLabel);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.GONE);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 3) {
              StockManageMainActivity.itemIndex = 3;
              this.owner.priceLabel.setText(this.owner.labelFive);
              this.owner.firstLabelView.setText(this.owner.labelSix);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.GONE);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 4) {
              // Items 4 and 5 set no firstLabelView text, so it keeps whatever the previous
              // selection left.
              StockManageMainActivity.itemIndex = 4;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.GONE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLabel.setText(this.owner.filterText);
              this.owner.priceLabel.setText(this.owner.labelThirteen);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 5) {
              StockManageMainActivity.itemIndex = 5;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.GONE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLabel.setText(this.owner.filterText);
              this.owner.priceLabel.setText(this.owner.labelFourteen);
              this.owner.itemButton.setText(this.owner.labels[which]);
              // Item 5 is the only mode-1 entry that hides the confirm button.
              this.owner.confirmButton.setVisibility(View.INVISIBLE);
          }
          else if(which == 6) {
              // Item 6 is the only mode-1 item that shows both the amount and interest-start rows
              // while hiding the fee row.
              StockManageMainActivity.itemIndex = 6;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.GONE);
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.labelTen);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
      }
      else if(StockManageMainActivity.viewMode == 2) {
          // Every mode-2 branch sets all three row visibilities, so the layout does not depend on
          // the previous selection.
          if(which == 0) {
              StockManageMainActivity.itemIndex = 0;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.fromDate);
              this.owner.interestStartLabel.setText(this.owner.filterText);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 1) {
              StockManageMainActivity.itemIndex = 1;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.labelTen);
              this.owner.interestStartLabel.setText(this.owner.keyword);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 2) {
              // Unlike its neighbours, item 2 writes labelThirteen into firstLabelView and leaves
              // priceLabel unchanged.
              StockManageMainActivity.itemIndex = 2;
              this.owner.amountLayout.setVisibility(View.GONE);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLabel.setText(this.owner.filterText);
              this.owner.firstLabelView.setText(this.owner.labelThirteen);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
          else if(which == 3) {
              StockManageMainActivity.itemIndex = 3;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.GONE);
              this.owner.feeLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLabel.setText(this.owner.filterText);
              this.owner.priceLabel.setText(this.owner.labelFourteen);
              this.owner.itemButton.setText(this.owner.labels[which]);
              // Like item 5 in mode 1, this item leaves the confirm button hidden.
              this.owner.confirmButton.setVisibility(View.INVISIBLE);
          }
          else if(which == 4) {
              StockManageMainActivity.itemIndex = 4;
              this.owner.amountLayout.setVisibility(View.VISIBLE);
              this.owner.interestStartLayout.setVisibility(View.VISIBLE);
              this.owner.feeLayout.setVisibility(View.GONE);
              this.owner.priceLabel.setText(this.owner.dealPriceLabel);
              this.owner.firstLabelView.setText(this.owner.fromDate);
              this.owner.itemButton.setText(this.owner.labels[which]);
          }
      }
      else if(StockManageMainActivity.viewMode == 3) {
          // Mode 3 changes only saveCashLabel and itemButton, and both of its items hide the
          // confirm button.
          if(which == 0) {
              StockManageMainActivity.itemIndex = 0;
              this.owner.saveCashLabel.setText(this.owner.exchangeCode);
              this.owner.itemButton.setText(this.owner.labels[which]);
              this.owner.confirmButton.setVisibility(View.INVISIBLE);
          }
          else if(which == 1) {
              StockManageMainActivity.itemIndex = 1;
              this.owner.saveCashLabel.setText(this.owner.labelSixteen);
              this.owner.itemButton.setText(this.owner.labels[which]);
              this.owner.confirmButton.setVisibility(View.INVISIBLE);
          }
      }
      // The inputs are cleared after every selection, so values typed for one item do not remain
      // when another is chosen.
      this.owner.cashInput.setText("");
      this.owner.amountInput.setText("");
      this.owner.quantityInput.setText("");
      this.owner.refreshAmountText();
      // dismiss is called explicitly, so the dialog closes whichever branch ran.
      dialog.dismiss();
   }
}
