/*
 * Closes the edit dialog without saving anything; TaSettingsView attaches it to the dialog's
 * positive button.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final TaSettingsView owner;

	CancelClickListener(TaSettingsView owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
