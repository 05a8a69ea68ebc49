/*
 * Shows OptionQuoteView.companyList as a single-choice dialog with a fixed title and the current
 * company index preselected; CompanyDialogListener handles the pick and reaches the panel through
 * this listener's owner field.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class CompanyClickListener implements View.OnClickListener {
	final OptionCalcPanel owner;

	CompanyClickListener(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		new DialogHelper(owner.activity)
				.showSingleChoiceSequences(OptionQuoteView.companyList.toArray(new CharSequence[OptionQuoteView.companyList.size()]),
						OptionQuoteView.getCompanyIndex(),
						"切換商品",
						new CompanyDialogListener( this));
	}
}
