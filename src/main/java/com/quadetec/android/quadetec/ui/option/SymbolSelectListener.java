/*
 * Applies a new symbol picked from a dialog. It discards the cached buy and sell dialogs and
 * refreshes the strategy and picker labels. Then it stores the symbol index, resets the month to
 * the symbol's first one, and updates the host and the labels. The host's selectStrategy runs only
 * when the symbol or month differs from the indices the strategy panel holds. The dialog is
 * dismissed last.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import java.util.List;

class SymbolSelectListener implements DialogInterface.OnClickListener {
	final ProductSwitchClickListener owner;
	SymbolSelectListener(ProductSwitchClickListener owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface newDialog, int number) {
		OptionCalcPanel.autoFillPrice=true;
													// removeDialog drops managed dialogs 858 and 859, so
													// the next showDialog builds them afresh instead of
													// reusing old contents.
													owner.owner.activity.removeDialog(858);
													owner.owner.activity.removeDialog(859);
													OptionFormatter.dialogActive=false;
													owner.owner.updateStrategy(OptionInfoPanel.strategyIndex);
													OptionFormatter.monthNames=owner.owner.getStrikeLabels();
													OptionFormatter.dayNames=owner.owner.getStrikeLabels();
													OptionQuoteView.setCompanyIndex(number);
													owner.owner.widgets.btnCancel.setText(OptionQuoteView.companyList.get(number));
													// The reads of entries.get(0) assume the symbol has
													// at least one month; an empty list throws
													// IndexOutOfBoundsException.
													List<String> entries=OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(number),OptionQuoteView.optionList);
													owner.owner.widgets.btnRefresh.setText(entries.get(0));
													// The month resets to 0 before the comparison below,
													// so a symbol switch compares month 0 with the
													// panel's stored month.
													OptionQuoteView.setMonthIndex(0);
													if(OptionQuoteView.getMonthIndex()!=owner.owner.monthIndex||OptionQuoteView.getCompanyIndex()!=owner.owner.companyIndex){
														owner.owner.optionHost.selectStrategy();
													}													
													owner.owner.optionHost.selectContract(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), entries.get(0));
													owner.owner.widgets.lblHigh.setText(entries.get(OptionQuoteView.getMonthIndex()));
													owner.owner.widgets.lblClose.setText(entries.get(OptionQuoteView.getMonthIndex()));																							
													newDialog.dismiss();		
	}
}
