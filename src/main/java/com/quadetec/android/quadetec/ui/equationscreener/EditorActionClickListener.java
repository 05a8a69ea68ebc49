/*
 * Click handler that opens the editor's rename dialog, whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class EditorActionClickListener implements View.OnClickListener
{
	final eq_editorActivity editor;
	
	EditorActionClickListener(eq_editorActivity editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void onClick(View v)
	{
		editor.showRenameDialog();
	}
}
