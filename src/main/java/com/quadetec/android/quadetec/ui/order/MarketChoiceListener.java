/*
 * Applies a market picked in the market dialog to the activity. It stores the index, puts the name
 * on the market button and calls reset. It then sets isUsMarket and shows or hides the US-only
 * views. Index 0 selects the non-US market and hides those views. Index 1 selects the US market
 * and shows them.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class MarketChoiceListener implements DialogInterface.OnClickListener{
	ButtonClickListener2 owner;
	MarketChoiceListener(ButtonClickListener2 owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.marketIndex = which;
		owner.activity.marketButton.setText(owner.activity.markets[which]);
		owner.activity.reset();
		// Only indexes 0 and 1 change isUsMarket and the views. Any other index still updates the
		// label and calls reset.
		switch(which){
			case 0:
				ToastHelper.showToast(owner.activity,
						Quadetec.getAppContext().getString(R.string.hongkong)+Quadetec.getAppContext().getString(R.string.market));
				owner.activity.isUsMarket = false;	
				
				owner.activity.usLayout.setVisibility(View.GONE);
				owner.activity.usInfoText.setVisibility(View.INVISIBLE);
				owner.activity.infoMsg.setVisibility(View.GONE);
				
				
				break;
				
			case 1:
				ToastHelper.showToast(owner.activity,
						Quadetec.getAppContext().getString(R.string.usa)+Quadetec.getAppContext().getString(R.string.market));
				owner.activity.isUsMarket = true;
				
				owner.activity.usLayout.setVisibility(View.VISIBLE);
				owner.activity.usInfoText.setVisibility(View.VISIBLE);
				
				owner.activity.unitText.setText(Quadetec.getAppContext().getString(R.string.us_delay));
				
				owner.activity.unitText.setText("");
				owner.activity.infoMsg.setVisibility(View.GONE);
				break;
			
		}
		// Picking a single-choice row does not close the dialog by itself, so it is dismissed
		// here.
		dialog.dismiss();
		
	}
}
