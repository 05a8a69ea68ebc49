/*
 * Dialog confirmation that throws away edits: it marks the screen unchanged and saved, returns it
 * to mode 0, swaps the equations for the default items and refreshes the view.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ClearConditionsDialogListener implements DialogInterface.OnClickListener
{
	final EquationEditorFragment screen;
	
	ClearConditionsDialogListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		screen.changed = false;
		screen.saved = true;
		screen.editMode = 0;
		// The list is cleared first so the default items replace the old equations instead of
		// being appended to them.
		screen.equations.clear();
		screen.equations.addAll(screen.getDefaultItems());
		screen.refreshView();
		dialog.cancel();
	}
}
