/*
 * Opens a single-choice dialog over CN_Stock.level1Names, preselecting the index stored in column
 * 0 of the current selectionIndexes row, and hands the picked index to a
 * CategoryDialogClickListener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class CategoryClickListener implements View.OnClickListener

{
	final CN_Stock stockActivity;

	CategoryClickListener(CN_Stock stockActivity)
	{
		this.stockActivity = stockActivity;
	}

	@Override
	public void onClick(View v)
	{
		DialogHelper dialogHelper = new DialogHelper(stockActivity.activity);
		dialogHelper.showSingleChoiceSequences(
				(CharSequence[]) CN_Stock.level1Names
						.toArray(new CharSequence[CN_Stock.level1Names.size()]),
				CN_Stock.selectionIndexes[CN_Stock.selectedIndex][0], "選擇類別",
				new CategoryDialogClickListener(this));
	}
}
