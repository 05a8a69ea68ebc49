/*
 * Click listener of the futures subject dialog whose handler does nothing, so the picked subject,
 * button text and quote page stay unchanged.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.content.DialogInterface;

class SubjectCancelListener implements DialogInterface.OnClickListener {

	final FutureSubjectDialog dialog;

	SubjectCancelListener(FutureSubjectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
