/*
 * When the cloud-send dialog's ok_btn is clicked, starts PortfolioUploadTask with no arguments and
 * PositionsDiaryUploadTask with the field's text as typed.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio.PositionsDiaryUploadTask;

class SendCloudConfirmListener implements DialogInterface.OnClickListener {
	final SendCloudClickListener parent;
	private final EditText passwordField;

	SendCloudConfirmListener(SendCloudClickListener parent, EditText passwordField){
		this.parent = parent;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password=passwordField.getText().toString();

			new PortfolioUploadTask().execute();
			new PositionsDiaryUploadTask(password).execute();
	}
}
