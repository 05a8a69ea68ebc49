/*
 * Switches to the picked company: it shows the company's first month, asks the controller to load
 * that contract, and re-arms auto-scroll and auto-fill so the next price update refills the panel.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import java.util.List;

class CompanyDialogListener implements DialogInterface.OnClickListener {
	final CompanyClickListener owner;

	CompanyDialogListener(CompanyClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.autoScroll = true;
		OptionCalcPanel.autoFillPrice = true;
		// The index is stored before selectContract, because that call reads it back through
		// getCompanyIndex; months.get(0) needs the company to have at least one month.
		OptionQuoteView.setCompanyIndex( which );

		owner.owner.views.companySpinner.setText(OptionQuoteView.companyList.get(which));
		List<String> months = OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(which), OptionQuoteView.optionList);
		owner.owner.views.monthSpinner.setText(months.get(0));
		owner.owner.controller.selectContract(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), months.get(0));

		OptionQuoteView.setMonthIndex(0);
		dialog.dismiss();
	}
}
