/*
 * OK handler of the rename dialog: it stores a non-empty, different name and updates the
 * activity's field and title to match.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameDialogListener implements
		DialogInterface.OnClickListener {
	final DivergenceEditActivity activity;
	private final EditText input;
	
	RenameDialogListener(DivergenceEditActivity activity,
			EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = this.input.getText().toString();
		// An empty or unchanged name skips the repository write; the dialog is closed either way.
		if ((!name.isEmpty())
				&& (!name.equals(this.activity.divergenceName))) {
			this.activity.dao.setItemName(this.activity.divergenceId,
					name);
			this.activity.divergenceName = name;
			this.activity.titleView.setText(this.activity.divergenceName);
		}
		dialog.cancel();
	}
	
}
