/*
 * Click handler that switches the editor from mode 0 to mode 1; in any other mode it runs the
 * confirm-and-save step instead.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class AddConditionClickListener implements View.OnClickListener
{
	final EquationEditorFragment screen;
	
	AddConditionClickListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v)
	{
		int x = screen.editMode;
		if (x == 0)
		{
			screen.setEditMode(1);
		} else
		{
			screen.saveIfConfirmed();
		}
	}
}
