/*
 * Applies a group picked in the dialog: it stores the index, relabels portfolioTypeButton, reloads
 * codes and warrants, then refreshes the view and cancels the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class GroupDialogClickListener2 implements DialogInterface.OnClickListener{
	final GroupClickListener3 host;
	
	GroupDialogClickListener2(GroupClickListener3 host) {
		this.host=host;
	}
	     

    public void onClick(DialogInterface dialog, int which) {
    	host.owner.selectedPortfolioIndex=which;
    	host.owner.portfolioTypeButton.setText("自選-"+host.owner.portfolioNames4[host.owner.selectedPortfolioIndex]);
    	
    	host.owner.loadPortfolioCodes();
    	host.owner.loadWarrantList();
		// The implied-volatility calculation starts only when no load is in progress.
		if (!host.owner.isLoading) {
			host.owner.startImpliedVolCalc();
		}
    	host.owner.refreshView();
        dialog.cancel();
    	
    }

}
