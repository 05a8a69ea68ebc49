/*
 * Confirms a tactic rename. A non-empty name is shown on the tactics screen and stored through its
 * repository, and then the dialog is cancelled.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class RenameConfirmListener implements DialogInterface.OnClickListener {

	final BackTestingTacticsActivity owner;
	private final EditText nameInput;
	RenameConfirmListener(BackTestingTacticsActivity o, EditText i){
		owner = o;
		nameInput = i;
	}

	public void onClick(DialogInterface dialog, int id) {
		// With an empty name nothing is saved, and only a toast is shown.
		if (nameInput.getText().toString().length() > 0) {
			owner.nameView.setText(nameInput.getText().toString());
			owner.dataStore.setTacticsName(owner.tacticsId, nameInput.getText().toString());	
			dialog.cancel();
		} else {
			ToastHelper.showToast(owner,"名稱長度不可為0!");
		}
	}
}
