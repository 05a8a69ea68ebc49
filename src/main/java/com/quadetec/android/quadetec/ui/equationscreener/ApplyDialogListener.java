/*
 * Dialog button handler that notifies the editor and saves its equations, then rebuilds the panels
 * from them and reapplies the current edit mode before it closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ApplyDialogListener implements DialogInterface.OnClickListener
{
	final EquationEditorFragment screen;
	
	ApplyDialogListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		screen.notifyDone();
		screen.saveEquations();
		screen.rebuildPanels(screen.equations);
		screen.setEditMode(screen.editMode);
		dialog.cancel();
	}
}
