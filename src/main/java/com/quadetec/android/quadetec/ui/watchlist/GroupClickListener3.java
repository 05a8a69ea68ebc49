/*
 * Opens a single-choice dialog listing portfolioNames4 with selectedPortfolioIndex checked and the
 * Group_ string as its title; GroupDialogClickListener2 handles the pick.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class GroupClickListener3 implements View.OnClickListener {
	final WarrantPortfolioActivity owner;
	GroupClickListener3(WarrantPortfolioActivity owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		// With no names loaded, the click does nothing.
		if(owner.portfolioNames4!=null) {
			DialogHelper dialogHelper=new DialogHelper(owner.activity);
			
			dialogHelper.showSingleChoiceStrings(owner.portfolioNames4, owner.selectedPortfolioIndex,
					owner.getResources().getString(ResourceIds2.Group_), new GroupDialogClickListener2(this));
			
		}

	}

};
