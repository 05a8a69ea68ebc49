/*
 * Cancel listener that resets the editor's searchId to -1 and clears the parser's static running
 * flag, and then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class EditorCancelListener implements DialogInterface.OnCancelListener
{
	final eq_editorActivity editor;
	
	EditorCancelListener(eq_editorActivity editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		editor.searchId = -1;
		eq_paser.running = false;
		dialog.dismiss();
	}
}
