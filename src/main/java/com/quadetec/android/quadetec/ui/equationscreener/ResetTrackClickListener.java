/*
 * Click handler that enters edit mode 1 at once when the default items count as an empty
 * condition. Otherwise it first shows a confirmation dialog, whose OK button enters that mode
 * through ResetConfirmListener.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ResetTrackClickListener implements View.OnClickListener {
	final eq_editorActivity editor;
	
	ResetTrackClickListener(eq_editorActivity editor) {
		this.editor = editor;
	}
	
	@Override
	public void onClick(View v) {
		if(editor.isConditionEmpty(editor.editFragment.getDefaultItems()))
		{
			
			editor.editFragment.setEditMode(1);
			
		}
		else
		{
			// editing would reset the tracking, so ask first
			AlertDialogBuilder updateAlert = new AlertDialogBuilder(
					editor.context);
			
			updateAlert
					.setTitleCompat(editor.getResources().getString(
							ResourceIds2.eq_editcondition));
			updateAlert
					.setMessageCompat(editor.getResources().getString(ResourceIds2.eq_tip_track_reset));
			// The OK action is on the negative button and the cancel action is on the positive
			// one, so the attached listeners, not the button roles, decide what happens.
			updateAlert.setNegativeButton(editor.getResources().getString(
					ResourceIds2.eq_alertok), new ResetConfirmListener(this));
			updateAlert.setPositiveButton(editor.getResources().getString(
					ResourceIds2.eq_alertcancel),
					new ResetCancelListener(this));

			updateAlert.create().show();
		}
	}
}
