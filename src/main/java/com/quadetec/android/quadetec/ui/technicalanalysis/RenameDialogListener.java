/*
 * Saves the name typed in the rename dialog for the current sub-chart group and shows it in the
 * screen title.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.resources.ResourceIds2;

class RenameDialogListener implements DialogInterface.OnClickListener {

	final SubChartfFormat format;
	private final EditText editText;

	RenameDialogListener(SubChartfFormat format, EditText editText) {
		this.format = format;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		SubchartDao.updateGroupName(format.subChartIndex,
				editText.getText().toString());

		// The title is the name label, a colon and the name read back from the store, so it shows
		// what was saved, even an empty name.
		format.titleView
				.setText(format.getResources().getString(ResourceIds2.sf_subchartname)
						+ ":"
						+ SubchartDao.getGroupName(format.subChartIndex));
		
		dialog.cancel();
	}
}
