/*
 * Applies a market choice: stores the index, shows the market name on the button, maps index 0 or
 * 1 to the activity's central or store market id, then sets enabled and refreshes with the current
 * mode.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class ChipsRankingMarketDialogListener implements DialogInterface.OnClickListener {

	final ChipsRankingMarketClickListener owner;
	ChipsRankingMarketDialogListener(ChipsRankingMarketClickListener parent) {
		owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChipsRankingActivity.marketIndex = which;

		String[] markets = owner.activity.getResources().getStringArray(ResourceIds.markets);
		owner.activity.publicButton.setText(markets[ChipsRankingActivity.marketIndex]);
		
		// centralmarketref and storemarketref
		switch (which) {
			case 0:
				ChipsRankingActivity.marketId = owner.activity.centralMarketId;
				break;
			case 1: 
				ChipsRankingActivity.marketId = owner.activity.storeMarketId; 	 
				break;  
		} 
	
		// enabled is set here before refresh; ChipsRankingRefreshTask clears it again after
		// reloading.
		owner.activity.enabled = true;
		owner.activity.refresh(ChipsRankingActivity.mode);
		dialog.dismiss();

	}

}
