/*
 * Cancel listener that sets the screen's dialogShown flag back to false whenever a dialog is
 * cancelled, and then dismisses that dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final EquationEditorFragment screen;
	
	DialogCancelListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		screen.dialogShown = false;
		dialog.dismiss();
	}
}
