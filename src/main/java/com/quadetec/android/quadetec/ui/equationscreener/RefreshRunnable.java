/*
 * Runnable that calls refreshView on the editor's edit fragment each time it runs.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

class RefreshRunnable implements Runnable
{
	final eq_editorActivity editor;
	
	RefreshRunnable(eq_editorActivity editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void run()
	{
		editor.editFragment.refreshView();
	}
}
