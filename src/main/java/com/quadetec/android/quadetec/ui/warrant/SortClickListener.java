/*
 * Handles a header tap: selectView gets the new header and the still-previous one before
 * selectedView is replaced, then the column index becomes the sort mode and the warrants are
 * re-sorted.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;
import android.widget.TextView;

class SortClickListener implements View.OnClickListener {
	
	final WarrantCalcActivity activity;
	int index ;
	
	public SortClickListener(WarrantCalcActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		activity.selectView((TextView)view ,activity.selectedView);
		activity.selectedView =(TextView)view ;
		activity.sortMode = this.index ;
		activity.sortWarrants(activity.sortMode);
		
	}
}
