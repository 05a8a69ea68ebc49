/*
 * Hosts a PortfolioView that fills the layout, applies its group selection on each resume, and on
 * each pause saves its notify conditions and sort position after clearing focus from its edit
 * field when there is one.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.commodityselector.PortfolioView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class ManagePortfolio_q98k extends ActionMenuActivity {

	LinearLayout portfolioLayout;
	
	PortfolioView portfolioSelector;	
	LinearLayout.LayoutParams fillParams;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.manageportfolio_acticity_q98_k);
		portfolioLayout = (LinearLayout)findViewById(ViewIds.manageportfolioLayout);
		
		portfolioSelector = new PortfolioView(this,null);
		fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);	
		portfolioLayout.addView(portfolioSelector.getView(),fillParams);
		
		// RefreshRunnable2 is posted to the view's queue unless the app is in the Taiwan region
		// and not in strategy mode.
		if((!Quadetec.isTaiwanRegion()) || Quadetec.isStrategy()) portfolioSelector.post(new RefreshRunnable2(this));		
	}
	@Override
	protected void onResume() {
		super.onResume();
		portfolioSelector.applyGroupSelection();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(portfolioSelector.editField != null) portfolioSelector.editField.clearFocus();
		portfolioSelector.saveNotifyConditions();		
		portfolioSelector.saveSortPosition();
	}
	
}
