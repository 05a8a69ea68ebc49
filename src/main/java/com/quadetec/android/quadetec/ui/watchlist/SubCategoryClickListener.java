package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class SubCategoryClickListener implements View.OnClickListener
{
	final CN_Stock stockActivity;

	SubCategoryClickListener(CN_Stock stockActivity)
	{
		this.stockActivity = stockActivity;
	}

	@Override
	public void onClick(View v)
	{
		// Opens the level-2 picker with the current level-2 choice, column 1 of selectionIndexes,
		// pre-checked.
		DialogHelper dialogHelper = new DialogHelper(stockActivity.activity);
		dialogHelper.showSingleChoiceSequences((CharSequence[]) CN_Stock.level2Names
						.toArray(new CharSequence[CN_Stock.level2Names.size()]),
				CN_Stock.selectionIndexes[CN_Stock.selectedIndex][1], "選擇類別",
				new SubCategoryDialogClickListener(this));
	}
}
