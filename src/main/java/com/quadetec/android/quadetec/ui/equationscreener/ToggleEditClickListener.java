/*
 * Click handler that asks for confirmation to clear while in edit mode 0, and for confirmation to
 * discard changes in any other mode.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class ToggleEditClickListener implements View.OnClickListener
{
	final EquationEditorFragment screen;
	
	ToggleEditClickListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v)
	{
		int x = screen.editMode;
		if (x == 0)
		{
			screen.confirmClear();
		} else
		{
			screen.confirmDiscard();
		}
	}
}
