/*
 * Applies a month picked from the month dialog, keeping the symbol and taking the month index from
 * the clicked row. It discards the cached buy and sell dialogs and refreshes the strategy and
 * picker labels. Then the refresh button and two labels show the month. The host's selectStrategy
 * runs only when the month or symbol differs from the indices the strategy panel holds, while
 * selectContract runs every time.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import java.util.List;

class MonthSelectListener implements DialogInterface.OnClickListener {
	final MonthDialogClickListener owner;
	MonthSelectListener(MonthDialogClickListener owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OptionCalcPanel.autoFillPrice=true;
																		// removeDialog drops managed dialogs 858 and 859, so
																		// the next showDialog builds them afresh instead of
																		// reusing old contents.
																		owner.owner.activity.removeDialog(858);
																		owner.owner.activity.removeDialog(859);
																		OptionFormatter.dialogActive=false;
																		owner.owner.updateStrategy(OptionInfoPanel.strategyIndex);
																		// Both pickers receive the same strike labels.
																		OptionFormatter.monthNames=owner.owner.getStrikeLabels();
																		OptionFormatter.dayNames=owner.owner.getStrikeLabels();
																		// which must index the month list fetched next, or
																		// entries.get throws IndexOutOfBoundsException.
																		OptionQuoteView.setMonthIndex(which);
																		List<String> entries=OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()),OptionQuoteView.optionList);
																		owner.owner.widgets.btnRefresh.setText(entries.get(which));
																		if(OptionQuoteView.getMonthIndex()!=owner.owner.monthIndex||OptionQuoteView.getCompanyIndex()!=owner.owner.companyIndex){
																			owner.owner.optionHost.selectStrategy();
																		}
																		owner.owner.optionHost.selectContract(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), entries.get(OptionQuoteView.getMonthIndex()));
																		owner.owner.widgets.lblHigh.setText(entries.get(OptionQuoteView.getMonthIndex()));
																		owner.owner.widgets.lblClose.setText(entries.get(OptionQuoteView.getMonthIndex()));
																		dialog.dismiss();
	}
}
