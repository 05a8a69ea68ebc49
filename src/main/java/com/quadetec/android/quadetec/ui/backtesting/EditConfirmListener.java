/*
 * Saves the edited text for the editor's current tactic. If tacticType is 0 the text is written as
 * the tactic symbol, otherwise as its category. The editor's title then shows the same text, and
 * the dialog is closed.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.widget.EditText;

class EditConfirmListener  implements DialogInterface.OnClickListener {

		final BackTestingEditerActivity owner;
		private final EditText input;

		EditConfirmListener(BackTestingEditerActivity o, EditText e){
			owner = o;
			input = e;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(owner.tacticType == 0){
				owner.dataSource.setTacticSymbol(owner.tacticId, input.getText().toString());
			}else{
				owner.dataSource.setTacticCategory(owner.tacticId, input.getText().toString());
			}
			owner.titleText.setText(input.getText().toString());
			dialog.cancel();
		}

	}
