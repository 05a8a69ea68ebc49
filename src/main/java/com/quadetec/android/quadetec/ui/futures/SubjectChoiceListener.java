/*
 * Applies a pick from the product dialog. It stores the position in the static selectedIndex,
 * shows that product's name on the button, and sets selectedKey and the portfolio symbols. It then
 * calls selectItem to rebuild the list keys and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class SubjectChoiceListener implements DialogInterface.OnClickListener {
	final SubjectDialogFragment dialog;

	SubjectChoiceListener(SubjectDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// which is the chosen row, so it must index subjectNames and analysisItems alike.
		FutureAnalysisFragment.selectedIndex = which;
		this.dialog.fragment.analysisButton
				.setText((CharSequence) this.dialog.fragment.subjectNames
						.get(FutureAnalysisFragment.selectedIndex));

		// The key is "stockCode:identCode"; selectItem below sets the same value again.
		FutureAnalysisFragment.selectedKey = ((com.quadetec.android.quadetec.data.future.FutureProduct) this.dialog.fragment.analysisItems
				.get(FutureAnalysisFragment.selectedIndex)).stockCode
				+ ":"
				+ ((com.quadetec.android.quadetec.data.future.FutureProduct) this.dialog.fragment.analysisItems
						.get(FutureAnalysisFragment.selectedIndex)).identCode;

		PortfolioManager
				.setCurrentSymbol(FutureAnalysisFragment.selectedKey);
		PortfolioManager
				.setActiveSymbol(FutureAnalysisFragment.selectedKey);
		this.dialog.fragment
				.selectItem(FutureAnalysisFragment.selectedIndex);
		// The dialog is dismissed after the selection has been applied.
		dialogInterface.dismiss();
	}
}
