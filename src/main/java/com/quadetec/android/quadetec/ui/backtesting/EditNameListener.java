package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the entered text into the symbol field for buy (type 0) or the category field otherwise,
 * then shows that text in the tactic title.
 */
class EditNameListener implements DialogInterface.OnClickListener {
	final BackTestingEditerActivity2 owner;

	private final EditText nameInput;

	EditNameListener(BackTestingEditerActivity2 owner, EditText input) {
		this.owner = owner;
		this.nameInput = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (this.owner.tacticType == 0)
			this.owner.database.setTacticSymbol(this.owner.tacticId,
					this.nameInput.getText().toString());
		else {
			this.owner.database.setTacticCategory(this.owner.tacticId,
					this.nameInput.getText().toString());
		}
		this.owner.setTacticTitle(this.nameInput.getText().toString());
		// The dialog is closed only after both the save and the title update.
		dialog.cancel();
	}
}
