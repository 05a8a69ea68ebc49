/*
 * Opens a single-choice dialog that lists the current symbol's months, with the current month
 * preselected, and hands the choice to a MonthSelectListener.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class MonthDialogClickListener implements View.OnClickListener {
	final StrategyPanel owner;
	MonthDialogClickListener(StrategyPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {
		// monthsOf runs twice here, once to size the array and once to fill it.
		new DialogHelper(owner.activity).showSingleChoiceSequences(OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()),OptionQuoteView.optionList).toArray(
				new CharSequence[OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()),OptionQuoteView.optionList).size()]),
				OptionQuoteView.getMonthIndex(), "切換月份", new MonthSelectListener(this));
	}
	
}
