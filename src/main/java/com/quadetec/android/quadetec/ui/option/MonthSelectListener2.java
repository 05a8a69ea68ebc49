package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import java.util.List;

/**
	Applies the month chosen in the month dialog.
 */
class MonthSelectListener2 implements android.content.DialogInterface.OnClickListener {
	final MonthSpinnerListener owner;

	MonthSelectListener2(MonthSpinnerListener monthspinnerlistener) {
		super();
		owner = monthspinnerlistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// turn auto scrolling and price auto filling back on
		owner.owner.autoScroll = true;
		// Picking a month re-enables the auto scroll and the automatic price fill.
		OptionCalcPanel.autoFillPrice=true;
		// save the selected month
		OptionQuoteView.setMonthIndex(which);
		// which indexes the same month list the dialog showed, provided optionList has not been
		// refilled in between.
		List months = OptionQuoteView.monthsOf(OptionQuoteView
				.companyList.get(OptionQuoteView.getCompanyIndex()),
				OptionQuoteView.optionList);
		owner.owner.views.switchButton.setText((CharSequence) months
				.get(which));
		owner.owner.quoteData.selectContract(
				OptionQuoteView.companyList
						.get(OptionQuoteView.getCompanyIndex()),
				(String) months.get(which));
		// The company symbol is requested again even though only the month changed.
		owner.owner.saveSelectedCompany();
		dialog.dismiss();
	}
}
