/*
 * Shows the shared company list in a single-choice dialog with the stored company index
 * preselected, and hands the choice to a CompanySelectListener.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * 	Opens the dialog for choosing the company.
 */
class CompanySpinnerListener implements View.OnClickListener {
	final OptionQuoteView	owner;
	CompanySpinnerListener(OptionQuoteView	oq_view){
		super();
		owner = oq_view;
	}
	@Override
	public void onClick(View v) {
		CharSequence[] companyCodes=OptionQuoteView.companyList.toArray(new CharSequence[OptionQuoteView.companyList.size()]);
		DialogHelper dia = new DialogHelper(owner.activity);
		// Passing this lets the selection listener reach the page through owner.owner.
		dia.showSingleChoiceSequences(companyCodes, OptionQuoteView.getCompanyIndex(),"切換商品", new CompanySelectListener(this));
	}
}
