/*
 * Applies a choice from the sort dialog. Option 8 toggles sorting off or on, and any other option
 * becomes the sort method. The sort button's colors, text size and label are updated, and the
 * choice is saved in the PortfolioFragment preferences. After that the watch list reloads. The
 * pending refresh is cancelled and either replaced by a plain adapter refresh or run at once.
 * Finally the dialog is dismissed and a toast names the chosen option.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class SortOptionClickListener2 implements DialogInterface.OnClickListener {
    final WatchListView watchList;

	SortOptionClickListener2(WatchListView watchListView) {
        this.watchList = watchListView;
    }

	@Override
	public void onClick(DialogInterface dialogInterface, int optionIndex) {
       // The flag is cleared first, so it is reset even if a later step throws.
       PortfolioActivity.dialogPending = false;
		// Both sort-name modes treat the option the same way: 8 toggles noSort and any other index
		// is stored as sortMethod.
		if (Quadetec.useCompactSortNames() && !Quadetec.isFullSortEdition()) {
			if (optionIndex == 8)
				WatchListView.noSort = !WatchListView.noSort;
			else
				WatchListView.sortMethod = optionIndex;
		} else if (optionIndex == 8) {
			WatchListView.noSort = !WatchListView.noSort;
		} else {
			WatchListView.sortMethod = optionIndex;
		}
		SharedPreferences sp = watchList.activity.getSharedPreferences(
				"PortfolioFragment", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String sortOptions[] = watchList.activity.getResources().getStringArray(
				ResourceIds.abridge_sort_names);
        // The two sides together hold exactly when optionIndex is 8, whichever mode is active.
        if ((Quadetec.useCompactSortNames() && !Quadetec.isFullSortEdition() && optionIndex == 8)
				|| ((!Quadetec.useCompactSortNames() || Quadetec.isFullSortEdition()) && optionIndex == 8)) {
            // A gray button with dark text shows that sorting is off, and dark blue with white
            // text shows that it is on.
            if (WatchListView.noSort) {
                WatchListView.sortView.setBackgroundResource(DrawableRes.gray_spinner);
                WatchListView.sortView.setTextColor(Color.parseColor("#003377"));
			} else {
                WatchListView.sortView.setBackgroundResource(DrawableRes.dark_blue_spinner);
                WatchListView.sortView.setTextColor(Color.WHITE);
			}
			// Removing managed dialog 991 makes it be built again the next time it is shown.
			watchList.activity.removeDialog(991);
			editor.putBoolean("No_Sort", WatchListView.noSort);
			editor.commit();
		} else {
            WatchListView.sortView.setBackgroundResource(DrawableRes.dark_blue_spinner);
            WatchListView.sortView.setTextColor(Color.WHITE);
			// The smaller text size is used for compact method 7, or in full mode for method 8
			// when its abridged label is three characters long.
			if ((Quadetec.useCompactSortNames() && !Quadetec.isFullSortEdition() && WatchListView.sortMethod == 7)
					|| ((!Quadetec.useCompactSortNames() || Quadetec.isFullSortEdition()) && WatchListView.sortMethod == 8
							&& sortOptions[WatchListView.sortMethod].length() == 3)) {
                WatchListView.sortView.setTextSize(TypedValue.COMPLEX_UNIT_PX, watchList
						.getResources().getDimension(
								DimenResourceIds.q98_marketmover_text_size2));
            } else
                WatchListView.sortView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						watchList.getResources().getDimension(DimenResourceIds.q98_text_size));
            // The button label comes from abridge_sort_names indexed by sortMethod, so that array
            // needs an entry for every method that can be chosen.
            WatchListView.sortView.setText(sortOptions[WatchListView.sortMethod]);
			editor.putInt("sort_method", WatchListView.sortMethod);
			editor.commit();
		}
		watchList.reload();
        SharedPreferences alertShared = watchList.activity.getSharedPreferences(
				"AlertTrade", Context.MODE_PRIVATE);
		// A Sort_Time of 6, or sorting turned off, only refreshes the adapter. Otherwise the
		// refresh task runs right away instead of waiting for its next scheduled call.
		if (alertShared.getInt("Sort_Time", 0) == 6 || WatchListView.noSort) {
			watchList.handler.removeCallbacks(watchList.refreshTask);
			watchList.refreshAdapter();
		} else {
			watchList.handler.removeCallbacks(watchList.refreshTask);
			watchList.refreshTask.run();
		}
		dialogInterface.dismiss();
	// The toast takes its name from the sortNamesResId array at the raw option index, not from the
	// abridged label array.
	String message = watchList.activity.getResources().getString(ResourceIds2.your_selection) + " " + watchList.activity.getResources().getStringArray(WatchListView.sortNamesResId)[optionIndex];
	ToastHelper.showToast(watchList.activity, message);
	}
}
