/*
 * When a quote update arrives for a symbol in CN_Stock.watchedItems, adds that symbol, and the US
 * index symbol if it is non-empty, to CN_Stock.itemList without duplicates. It then posts
 * stock.refreshTask to the UI thread. Updates for other symbols are ignored.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener3 implements ItemUpdatedListener
{
	final CN_Stock stock;
	
	QuoteUpdateListener3(CN_Stock stock)
	{
		this.stock = stock;
	}
	
	public void onItemUpdated( PortfolioEntry entry )
	{
		String symbol = entry.getKey();
		if( CN_Stock.watchedItems.contains( symbol ) )
		{
			String usIndex = PortfolioManager.getUsIndex();
			// itemList is shared static state, so the check and the add happen under its lock.
			synchronized( CN_Stock.itemList )
			{
				if( !CN_Stock.itemList.contains( symbol ) )
					CN_Stock.itemList.add( symbol );
				if( !"".equals( usIndex ) && !CN_Stock.itemList.contains( usIndex ) )
					CN_Stock.itemList.add( usIndex );
			}
			stock.runOnUiThread( stock.refreshTask );
		}
	}
}
