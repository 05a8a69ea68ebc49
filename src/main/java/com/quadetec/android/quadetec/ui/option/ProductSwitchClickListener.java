/*
 * On click, opens a single-choice dialog listing OptionQuoteView's static companyList, with the
 * current company index preselected, and a SymbolSelectListener bound to this listener receives
 * the choice.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class ProductSwitchClickListener implements View.OnClickListener {
   final StrategyPanel owner;

   ProductSwitchClickListener(StrategyPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      DialogHelper dialogHelper = new DialogHelper(this.owner.activity);
      // The list is copied into an array of its current size, so an empty list yields an empty
      // choice dialog.
      CharSequence[] products = OptionQuoteView.companyList.toArray(new CharSequence[OptionQuoteView.companyList.size()]);
      int selectedIndex = OptionQuoteView.getCompanyIndex();
      String title = "\u5207\u63db\u5546\u54c1";
      SymbolSelectListener listener = new SymbolSelectListener(this);
      dialogHelper.showSingleChoiceSequences(products, selectedIndex, title, listener);
   }
}
