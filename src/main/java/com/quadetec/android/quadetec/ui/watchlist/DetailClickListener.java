/*
 * Opens a single-choice dialog over CN_Stock.level3Names, preselecting the index stored in column
 * 2 of the current selectionIndexes row, and hands the pick to a DetailDialogClickListener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class DetailClickListener implements View.OnClickListener
{
	final CN_Stock stockActivity;

	DetailClickListener(CN_Stock stockActivity)
	{
		this.stockActivity = stockActivity;
	}

	@Override
	public void onClick(View v)
	{
		 DialogHelper dialogHelper = new DialogHelper(stockActivity.activity);
		 dialogHelper.showSingleChoiceSequences((CharSequence[]) CN_Stock.level3Names.toArray(new CharSequence[CN_Stock.level3Names.size()]),
				CN_Stock.selectionIndexes[CN_Stock.selectedIndex][2], "選擇類別",
				new DetailDialogClickListener(this));
	}
}
