/*
 * Confirm handler for the name dialog: saves the typed text as the group's formula name, under the
 * same key that reset clears, shows it in the title view, then cancels the dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;

class EquationNameConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MyIndicatorsEditerActivity activity;
	
	EquationNameConfirmListener(MyIndicatorsEditerActivity activity, EditText input) {
    	this.activity = activity;
    	this.input = input;
    }

	public void onClick(DialogInterface dialog, int id) {
		SubchartDao.updateGroupFormat(activity.groupId,
				activity.formatId.split("to")[1], input.getText().toString());
		activity.titleView.setText(input.getText().toString());
		dialog.cancel();
	}
	
	private final EditText input;
}
