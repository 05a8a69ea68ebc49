/*
 * Applies a market picked in the dialog: it stores the index, relabels the market button, maps the
 * choice to a market id, sets firstLoad and requests fresh data for the current rank type.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class MarketDialogListener implements android.content.DialogInterface.OnClickListener { 

	final MarketClickListener marketClickListener;

	MarketDialogListener(MarketClickListener bundle) {
		marketClickListener = bundle;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		TechnologyRankActivity.marketIndex = item;

		String markString[] = marketClickListener.activity.getResources().getStringArray(ResourceIds.markets);
		marketClickListener.activity.marketButton.setText(markString[TechnologyRankActivity.marketIndex]);

		// Only entries 0 and 1 set marketId; any other index keeps the previous marketId, while
		// marketIndex and the button label still change.
		switch(item){
		case 0:
			TechnologyRankActivity.marketId = marketClickListener.activity.centralMarketId;
			break;
		case 1:
			TechnologyRankActivity.marketId = marketClickListener.activity.otcMarketId;
			break;
		}

		marketClickListener.activity.firstLoad = true;
		marketClickListener.activity.requestData(TechnologyRankActivity.rankType);
		dialog.dismiss();
	}

}
