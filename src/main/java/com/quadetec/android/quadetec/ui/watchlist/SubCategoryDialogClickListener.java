package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class SubCategoryDialogClickListener implements
DialogInterface.OnClickListener
{
	final SubCategoryClickListener subCategoryListener;

	SubCategoryDialogClickListener(
			SubCategoryClickListener subCategoryListener)
	{
		this.subCategoryListener = subCategoryListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is an index into level2Names as shown in the picker.
		subCategoryListener.stockActivity.selectLevel2(which);
		dialog.dismiss();
	}
}
