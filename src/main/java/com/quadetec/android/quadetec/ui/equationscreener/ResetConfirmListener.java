/*
 * Handler for the OK-labelled button of the reset confirmation dialog: it switches the editor's
 * fragment into edit mode 1 and then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener
{
	final ResetTrackClickListener resetClick;

	ResetConfirmListener(ResetTrackClickListener resetClick)
	{
		this.resetClick = resetClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		resetClick.editor.editFragment.setEditMode(1);
		dialog.cancel();
	}
}
