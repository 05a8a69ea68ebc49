/*
 * Handles a tap on a sector button. It deselects every button, whose ids are 100 plus the index in
 * CN_Stock.stockList, then selects the tapped one by matching its text against each sector's
 * display name. On a match it stores the index in CN_Stock.selectedIndex and reloads level 1.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.data.commodity.Sector;

class StockButtonClickListener2 implements View.OnClickListener
{
	final CN_Stock stock;
	
	StockButtonClickListener2(CN_Stock stock)
	{
		this.stock = stock;
	}
	
	public void onClick( View v )
	{
		for( int i = 0; i < CN_Stock.stockList.size(); i++ )
		{
			// Ids start at 100, so index 0 is id 100.
			MainButton stockButton =  (MainButton)stock.findViewById( i + 100 );
			stockButton.setSelected( false );
		}
		
		MainButton squareButton = (MainButton)v.findViewById( v.getId() );
		
		for( int i = 0; i < CN_Stock.stockList.size(); i++ )
		{
			// If several sectors share a name, each match reloads and the last matching index is
			// kept.
			if( squareButton.getText().toString().equals( ((Sector) CN_Stock.stockList.get( i )).getDisplayName() ) )
			{
				squareButton.setSelected( true );
				CN_Stock.selectedIndex = i;
				stock.reloadLevel1();
			}
		}
	}	
}
