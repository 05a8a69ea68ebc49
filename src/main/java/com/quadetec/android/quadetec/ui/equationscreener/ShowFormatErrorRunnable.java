/*
 * Runnable that shows the editor's alert with a re-edit title and an illegal-format message;
 * EditorConditionCallbacks.setItems posts it to the UI thread when isCache is false.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.resources.ResourceIds2;

class ShowFormatErrorRunnable implements Runnable
{
	final EditorConditionCallbacks owner;
	
	ShowFormatErrorRunnable(EditorConditionCallbacks owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.editor.showAlert(
				owner.editor.context,
				owner.editor.getResources().getString(ResourceIds2.eq_alertreedit),
				owner.editor.context
						.getString(ResourceIds2.eq_formatillegal));
	}
}
