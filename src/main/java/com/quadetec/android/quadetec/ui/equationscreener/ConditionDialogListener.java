/*
 * Dialog handler that moves panel focus to a stored offset, one position further when the stored
 * index is a function token, and then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ConditionDialogListener implements DialogInterface.OnClickListener
{
	final EquationEditorFragment screen;
	private final int index;
	private final int offset;
	
	ConditionDialogListener(EquationEditorFragment screen, int index, int offset)
	{
		this.screen = screen;
		this.index = index;
		this.offset = offset;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (screen.isFunctionToken(index))
		{
			// For example, offset 4 focuses panel 5 when the index refers to a function token.
			screen.focusPanel(offset + 1);
		} else
		{
			screen.focusPanel(offset);
		}
		dialog.cancel();
	}
}
