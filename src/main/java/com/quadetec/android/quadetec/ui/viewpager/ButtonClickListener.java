/*
 * Handles taps on the pager screen's buttons. Two of them switch the shared mode, reload the
 * symbol list and rebuild the grid; two others launch another screen through the activity's shared
 * Intent.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.view.View;

import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.ViewIds;

class ButtonClickListener implements View.OnClickListener {
	final SquareChartListActivity activity;

	ButtonClickListener(SquareChartListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.btn1) {
			SquareChartListActivity.currentMode=PagerMode.main;
			activity.loadTseSymbols();
			// The quote listener is registered again for the reloaded list. The new adapter's
			// constructor clears the favorites and recent-name lists, and its getView refills them
			// as tiles are drawn.
			StockRecord.setItemListener(activity.quoteUpdateListener);
			activity.gridAdapter=new SquareChartGridAdapter(activity,activity.appContext);
			activity.gridView.setAdapter(activity.gridAdapter);
		} else if (id == ViewIds.btn2) {
			SquareChartListActivity.currentMode=PagerMode.second;
			activity.loadOtcSymbols();
			StockRecord.setItemListener(activity.quoteUpdateListener);
			activity.gridAdapter=new SquareChartGridAdapter(activity,activity.appContext);
			activity.gridView.setAdapter(activity.gridAdapter);
		
		} else if (id == ViewIds.overview){
			// the overview button has no action here
		
		} else if (id == ViewIds.change){
			// The same Intent object serves every launch; only its target class changes, along
			// with the request code passed here.
			activity.intent.setClass(activity, StripChartActivity.class);  
			activity.startActivityForResult(activity.intent,1);
		
		
		} else if (id == ViewIds.volume){
			activity.intent.setClass(activity, VolumePercentActivity.class);  
			activity.startActivityForResult(activity.intent,2);
		}

	}
}
