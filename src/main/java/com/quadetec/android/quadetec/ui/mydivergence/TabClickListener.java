/*
 * Switches the list tab: the more button maps to type 0 and any other view to 1, and only a change
 * refreshes the tabs and the list.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final MyDivergenceActivity activity;

	TabClickListener(MyDivergenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int type = 0;
		if (v.getId() == this.activity.moreButton.getId())
			type = 0;
		else {
			type = 1;
		}

		if (type != this.activity.selectedType) {
			this.activity.selectedType = type;
			this.activity.updateTabs();
			this.activity.refreshList();
		}
	}

}
