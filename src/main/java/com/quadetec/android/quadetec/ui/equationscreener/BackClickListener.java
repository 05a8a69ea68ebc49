/*
 * Back button handler: in edit mode 0 it finishes the hosting activity, and in any other mode it
 * deletes the item at the current focus instead.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final EquationEditorFragment screen;
	
	BackClickListener(EquationEditorFragment screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v)
	{
		int x = screen.editMode;
		if (x == 0)
		{
			((Activity) screen.context).finish();
		}
		else
		{
			screen.deleteAtFocus();
		}
	}
}
