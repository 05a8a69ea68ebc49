/*
 * Dialog button handler that runs the editor's confirm-and-save step and then cancels the dialog,
 * which also fires any cancel listener set on that dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	final EquationEditorFragment screen;
	
	ConfirmDialogListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		screen.saveIfConfirmed();
		dialog.cancel();
	}
}
