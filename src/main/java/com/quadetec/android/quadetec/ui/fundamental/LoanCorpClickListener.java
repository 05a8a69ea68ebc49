/*
 * Shows the same loan_corp dialog as the alternate listener, but attached to LoanFragment's
 * activity, and its choice is routed through LoanCorpDialogListener to setSecondLoanMode.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class LoanCorpClickListener implements View.OnClickListener {
	final FundamentalBroker broker;

    LoanCorpClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onClick(View v) {
		String[] items = broker.getResources().getStringArray(
				ResourceIds.loan_corp);
		// The preselected index is 0 with compactLayout and 1 without it, whichever loan mode is
		// set at the time.
		new DialogHelper(LoanFragment.activity)
				.showSingleChoiceStrings(items, FundamentalBroker.compactLayout?0:1,
						broker.getResources().getString(ResourceIds2.fa_2_5_37),
						new LoanCorpDialogListener(this));
	}
}
