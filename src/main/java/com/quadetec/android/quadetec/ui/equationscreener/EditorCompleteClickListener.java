/*
 * Click handler that asks the editor to show its search menu, whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class EditorCompleteClickListener implements View.OnClickListener
{
	final eq_editorActivity editor;

	EditorCompleteClickListener(eq_editorActivity editor)
	{
		this.editor = editor;
	}

	@Override
	public void onClick(View v)
	{
		editor.showSearchMenu();
	}
}
