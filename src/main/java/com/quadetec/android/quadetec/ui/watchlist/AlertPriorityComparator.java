/*
 * Orders alert items so that triggered alerts come before untriggered ones, and among triggered
 * alerts the one with the larger getMaxValue comes first. Each item is tested against the quote
 * that PortfolioManager.symbolCache holds for its stock code, using the buy condition, extra text
 * and source text as numeric thresholds and the selected list as a flag. A null item sorts after a
 * non-null one, and every other tie returns 0.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class AlertPriorityComparator implements Comparator
{
	
	public int compare( Object o1, Object o2 )
	{
		return compareAlerts( (AlertItem)o1, (AlertItem)o2 );
	}
	
	public int compareAlerts( AlertItem alert1, AlertItem alert2 )
	{
		if( alert1 != null && alert2 != null )
		{
			int maxRank1 = alert1.getMaxValue();
			int maxRank2 = alert2.getMaxValue();
			
			// determine if an alert has been triggered
			boolean alert1Triggered = false;
			boolean alert2Triggered = false;
			PortfolioEntry entry1 = PortfolioManager.symbolCache
					.get( alert1.getStockCode() );
			PortfolioEntry entry2 = PortfolioManager.symbolCache
					.get( alert2.getStockCode() );
			// An item is triggered if its buy condition is at or below the last price, its
			// selected list is non-empty, its extra text is above the last price, or its source
			// text is at or below the volume. Empty strings skip their test, and the price tests
			// are skipped when the last price is 0. Example: buy condition "10" with last price
			// 10.5 triggers, but the same condition with last price 0 does not.
			if( ( ( !alert1.getBuyCondition().equals( "" ))
					&& Float.valueOf( alert1.getBuyCondition() ) <= entry1.quoteHolder.getLastPrice()
					&& entry1.quoteHolder.getLastPrice() != 0  )
					|| alert1.getSelected().size() > 0
					|| ( !alert1.getExtraText().equals( "" ) 
					&& Float.valueOf( alert1.getExtraText() ) > entry1.quoteHolder.getLastPrice() 
					&& entry1.quoteHolder.getLastPrice() != 0 )
					|| ( !alert1.getSourceText().equals( "" ) 
					&& Float.valueOf( alert1.getSourceText() ) <= entry1.quoteHolder.getVolume() ) )
			{
				alert1Triggered = true;
			}
			
			if( alert2.getSelected().size() > 0
					|| ( ( !alert2.getBuyCondition().equals( "" ) )
							&& Float.valueOf( alert2.getBuyCondition() ) <= entry2.quoteHolder.getLastPrice()
							&& entry2.quoteHolder.getLastPrice() != 0 )
					|| ( !alert2.getExtraText().equals( "" )
					&& Float.valueOf( alert2.getExtraText() ) > entry2.quoteHolder.getLastPrice()
					&& entry2.quoteHolder.getLastPrice() != 0 )
					|| ( !alert2.getSourceText().equals( "" )
					&& Float.valueOf( alert2.getSourceText() ) <= entry2.quoteHolder.getVolume() ) )
			{
				alert2Triggered = true;
			}
			
			// A negative result puts alert1 first, so a triggered item sorts ahead of an
			// untriggered one.
			if( alert1Triggered && !alert2Triggered )
				return -1;
			else if( !alert1Triggered && alert2Triggered )
				return 1;
			else if( alert1Triggered && alert2Triggered )
			{
				// When both are triggered, the higher max value comes first: 5 against 3 gives -1.
				// Equal values fall through to 0.
				if( maxRank1 < maxRank2 )
					return 1;
				else if( maxRank1 > maxRank2 )
					return -1;
			}
		}
		else if( alert1 == null && alert2 != null )
			return 1;
		else if( alert1 != null && alert2 == null )
			return -1;
		return 0;
	}
}
