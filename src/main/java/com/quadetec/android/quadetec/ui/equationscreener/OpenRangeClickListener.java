/*
 * Click handler that starts the eq_range activity from the editor with an explicit intent that
 * carries no extras.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Intent;
import android.view.View;

class OpenRangeClickListener implements View.OnClickListener
{
	final eq_editorActivity editor;
	
	OpenRangeClickListener(eq_editorActivity editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(editor, eq_range.class);
		
		editor.startActivity(intent);
	}
}
