/*
 * Receives portfolio item updates, for keys shown in the index list only. The key, and the US
 * index key, are each added to the shared cachedList when not already present. ExponentListClearer
 * is then posted to the UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class ExponentQuoteListener implements ItemUpdatedListener {

	final ExponentInfActivity activity;

	ExponentQuoteListener( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onItemUpdated( PortfolioEntry entry ) {
		String key = entry.getKey();
		String usIndex;
		if( ExponentInfActivity.quotations.contains( key ) ) {
			usIndex = PortfolioManager.getUsIndex();
			// Adding under the cachedList lock keeps the list consistent with the UI-thread
			// clearer, which takes the same lock.
			synchronized( ExponentInfActivity.cachedList ) {
				if( !ExponentInfActivity.cachedList.contains( key ) )
					ExponentInfActivity.cachedList.add( key );

				if( !"".equals( usIndex ) && !ExponentInfActivity.cachedList.contains( usIndex ) )
					ExponentInfActivity.cachedList.add( usIndex );
			}

			this.activity.runOnUiThread( new ExponentListClearer( this.activity ) );
		}

	}
}
