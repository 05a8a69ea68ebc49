/*
 * Timeout step queued by AdapterNotifier: if the fragment still reports loading, it clears the
 * TrendScanner listener, resets every item's loading flag and redraws the list; otherwise it does
 * nothing.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.alert.TrendScanner;

class RefreshCycle implements Runnable{

	final AdapterNotifier parent;
		
	RefreshCycle(AdapterNotifier parent){
		this.parent=parent;
	}
	
	@Override
	public void run() {
		if (parent.parent.trendFragment.loading) {
		
			TrendScanner
			.setListener(null);
			
			
			// Both lists are reset because getView reads the flag from visibleItems to show or
			// hide each row's progress bar.
			for(int i=0;i<parent.parent.trendFragment.items.size();i++){
				((TrendItem)parent.parent.trendFragment.items.get(i)).setLoading(false);
			}
			for(int i=0;i<parent.parent.trendFragment.visibleItems.size();i++){
				((TrendItem)parent.parent.trendFragment.visibleItems.get(i)).setLoading(false);
			}
			parent.parent.trendFragment.runOnUiThread( new AdapterRefresher(this) );
			}
		
	}
	
}
