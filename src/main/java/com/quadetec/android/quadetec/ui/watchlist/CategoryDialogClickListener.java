/*
 * Takes the index picked in the first-level category dialog, passes it to the owning CN_Stock
 * through selectLevel1, then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class CategoryDialogClickListener implements
DialogInterface.OnClickListener
{
	final CategoryClickListener categoryListener;

	CategoryDialogClickListener(
			CategoryClickListener categoryListener)
	{
		this.categoryListener = categoryListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		categoryListener.stockActivity.selectLevel1(which);
		dialog.dismiss();
	}
}
