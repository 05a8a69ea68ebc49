/*
 * Handles the rename dialog's button. The text in nameEdit is shown in the Tactics screen's
 * tacticNameView and passed to dataStore.setTacticName under BackTesting.selectedRangeId, and then
 * the dialog is cancelled.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.widget.EditText;

class TacticsNameDialogListener implements DialogInterface.OnClickListener {

	final Tactics tacticsActivity;

	private final EditText nameEdit;

	TacticsNameDialogListener(Tactics tactics, EditText editTextName) {
		this.tacticsActivity = tactics;
		this.nameEdit = editTextName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is used as typed, so an empty entry is passed on as an empty name.
		tacticsActivity.tacticNameView.setText(nameEdit.getText().toString());
		tacticsActivity.dataStore.setTacticName(
				BackTesting.selectedRangeId, nameEdit.getText().toString());
		dialog.cancel();
	}
}
