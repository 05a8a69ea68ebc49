/*
 * Switches the fragment's selected tab between 0 and 1 when the more button is tapped, then
 * restyles the button and refilters the visible groups.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	
	final PatternTipsFragment owner;
	MoreButtonClickListener(PatternTipsFragment owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if (v.getId() == owner.moreButton.getId()) {
			owner.selectedTab = (owner.selectedTab == 0) ? 1 : 0;
			owner.updateMoreButton();
			// filter results for the newly selected tab
			owner.filterResults();
		}
	}

}
