/*
 * Dialog button handler whose only action is to cancel the dialog, so any cancel listener set on
 * that dialog runs as well.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final EquationEditorFragment screen;
	
	DismissDialogListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
