/*
 * Dialog callback that applies a chosen state: it stores the index in the static
 * selectedStateIndex, relabels the state button and reloads the list for that index before closing
 * the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.resources.R;

class SortDialogListener implements DialogInterface.OnClickListener{
	final SortClickListener2 owner;

	SortDialogListener(SortClickListener2 owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SpecialStataActivity.selectedStateIndex = which;
		String[] str = owner.activity.getResources().getStringArray(R.array.special_state);
		owner.activity.stateButton.setText(str[which]);

		owner.activity.isVisible = true;
		owner.activity.refreshList(SpecialStataActivity.selectedStateIndex);




		// Resets the scroll of the second child of each on-screen row, then scrolls the header
		// back by its own offset. After the reload, every visible row and the header start at the
		// left edge.
		int count = owner.activity.headScroll.getListView().getChildCount();
		for (int idx = 0; idx < count; idx++) {
			View view = ((ViewGroup)owner.activity.headScroll.getListView().getChildAt(idx)).getChildAt(1);
			view.scrollTo(0, 0);
		}
		owner.activity.headScroll.scrollBy(-owner.activity.headScroll.getScrollX(), 0);



		dialog.dismiss();
	}
}
