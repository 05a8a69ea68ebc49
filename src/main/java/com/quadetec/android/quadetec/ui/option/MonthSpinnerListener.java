/*
 * Shows the months of the currently selected company in a single-choice dialog with the stored
 * month index preselected, and passes the pick to MonthSelectListener2.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * Opens the dialog for choosing the month of the selected company.
 */
class MonthSpinnerListener implements View.OnClickListener {
	final OptionQuoteView owner;

	MonthSpinnerListener(OptionQuoteView optionquoteview) {
		super();
		owner = optionquoteview;
	}

	public void onClick(View view) {
		// The month list is built twice from the same company entry and option list, first only to
		// size the array.
		int size=OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), OptionQuoteView.optionList).size();
		CharSequence months[] = OptionQuoteView
				.monthsOf(
						OptionQuoteView.companyList.get(OptionQuoteView
								.getCompanyIndex()), OptionQuoteView.optionList).toArray(
						new CharSequence[size]);
		
		DialogHelper dialoghelper = new DialogHelper(owner.activity);
		dialoghelper.showSingleChoiceSequences(months, OptionQuoteView.getMonthIndex(), "切換月份",
				new MonthSelectListener2(this));
	}
}
