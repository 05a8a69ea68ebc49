/*
 * Takes the index picked in the third-level dialog, passes it to the owning CN_Stock through
 * selectLevel3, then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class DetailDialogClickListener implements
DialogInterface.OnClickListener
{
	final DetailClickListener detailListener;

	DetailDialogClickListener(DetailClickListener detailListener)
	{
		this.detailListener = detailListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		detailListener.stockActivity.selectLevel3(which);
		dialog.dismiss();
	}
}
