/*
 * Click handler that opens a single-choice dialog listing the special_state string array. The
 * dialog preselects the shared static selectedStateIndex and passes the user's pick to a
 * SortDialogListener bound to this listener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.R;

class SortClickListener2 implements View.OnClickListener {
	final SpecialStataActivity activity;

	SortClickListener2(SpecialStataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper dialog = new DialogHelper(
				activity.activity);
		
		dialog.showSingleChoiceStrings(activity.getResources().getStringArray(R.array.special_state),
				SpecialStataActivity.selectedStateIndex, "排序方式", new SortDialogListener(this));
	}
}
