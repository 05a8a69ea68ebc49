/*
 * Receives portfolio entry updates and ignores any key not in allItems. For a key in allItems, it
 * records the key and the US index in cachedItems, then asks the UI thread to run the detail task.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener implements ItemUpdatedListener {
	final ForeignInfoActivity activity;
	
	QuoteUpdateListener (ForeignInfoActivity a) {
		activity = a;
	}
	public void onItemUpdated(PortfolioEntry i){
		String id = i.getKey();
	    if(activity.allItems.contains(id))
	    {
	    	String us_id = PortfolioManager.getUsIndex();
	    	    	
	    	// The check and the add run under the list's lock, so callers that also lock
	    	// cachedItems never see a key added twice.
	    	synchronized(activity.cachedItems)
	    	{
			    if(!activity.cachedItems.contains(id)){
		    		activity.cachedItems.add(id);
		    	}
		    	// The US index is added once, when it is non-empty and not yet cached.
		    	if(!"".equals(us_id) && !activity.cachedItems.contains(us_id)){
		    		activity.cachedItems.add(us_id);
		    	}
	    	}
	    	// The task is posted only after the lock is released.
	    	activity.runOnUiThread(activity.detailTask);
	    }
	}
}
