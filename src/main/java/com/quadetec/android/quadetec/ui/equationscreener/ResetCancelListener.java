/*
 * Handler for the cancel-labelled button of the reset confirmation dialog; it only closes the
 * dialog, so the edit mode stays as it was.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener
{
	final ResetTrackClickListener resetClick;

	ResetCancelListener(ResetTrackClickListener resetClick)
	{
		this.resetClick = resetClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
