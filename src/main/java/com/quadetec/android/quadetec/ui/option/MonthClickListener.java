/*
 * Shows the months of the currently selected company as a single-choice dialog with a fixed title
 * and the stored month index preselected, and passes the pick to MonthDialogListener.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class MonthClickListener implements View.OnClickListener {
	final OptionCalcPanel owner;

	MonthClickListener(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// monthsOf is called twice on the same company and option list, once to fill the array and
		// once to size it.
		new DialogHelper(owner.activity)
				.showSingleChoiceSequences(OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), OptionQuoteView.optionList).toArray(new CharSequence[OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), OptionQuoteView.optionList).size()]),
						OptionQuoteView.getMonthIndex(),
						"切換月份",
						new MonthDialogListener(this));
	}
}
