/*
 * Switches to the picked month of the current company: it stores the month index, shows the month
 * on its button and asks the controller to load the contract for that company and month.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import java.util.List;

class MonthDialogListener implements DialogInterface.OnClickListener {
	final MonthClickListener owner;

	MonthDialogListener(MonthClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Re-arming these flags lets the next updatePrice refill the price field and lets
		// scrollToPrice move the list again for the new contract.
		owner.owner.autoScroll= true;
		OptionCalcPanel.autoFillPrice = true;
		OptionQuoteView.setMonthIndex(  which );
		List<String> months = OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), OptionQuoteView.optionList);
		owner.owner.views.monthSpinner.setText(months.get(which));
		owner.owner.controller.selectContract(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()),months.get(which));
		dialog.dismiss();
	}
}
