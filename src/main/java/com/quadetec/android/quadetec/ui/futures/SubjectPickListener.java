package com.quadetec.android.quadetec.ui.futures;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Applies the subject picked in the quote fragment's dialog: shows its name on the button,
 * selects its contracts and requests quotes for the first 12 rows.
 */
class SubjectPickListener implements DialogInterface.OnClickListener {

	final FutureSubjectDialog dialog;

	SubjectPickListener(FutureSubjectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		FuturesQuoteFragment fragment = dialog.host;
		fragment.selectedIndex = which;
		fragment.subjectButton.setText(fragment.subjectNames[which]);
		fragment.selectItem(which);
		FuturesQuoteFragment.adapter.notifyDataSetChanged();
		Sector.setPage(0, 12, fragment.selectedCodes);
		dialogInterface.dismiss();
	}
}
