/*
 * Handles a click on a sector button by finding the sector whose display name equals the button
 * text. That sector becomes the selection, and the quote list and square-chart data are rebuilt
 * from it. The listener writes the activity's static selectedIndex and reads the static
 * exponentList and quotations lists. Chart subscription and the chart adapter notice happen only
 * while isSquareChartShown is true.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;

class ExponentButtonClickListener implements View.OnClickListener {

	final ExponentInfActivity activity;

	ExponentButtonClickListener( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View view ) {
		Button button = (Button)view.findViewById( view.getId() );

		for( int i = 0; i < ExponentInfActivity.exponentList.size(); ++i ) {
			// Matching is by exact text, so a label that matches no sector changes nothing.
			if( button.getText().toString().equals( ((Sector)ExponentInfActivity.exponentList.get( i )).getDisplayName() ) ) {
				ExponentInfActivity.selectedIndex = i;
				this.activity.updateSelection( button, this.activity.selectedButton );
				this.activity.setCurrentId( ((Sector)ExponentInfActivity.exponentList.get( i )).getSectorId() );
				StockQuotationActivity.setQuoteList( this.activity.currentId, ExponentInfActivity.quotations );
				SquareChartList.refreshQuotes();
				if( Quadetec.isSquareChartShown() ) {
					StockRecord.subscribeItems( SquareChartList.quotes, 0 );
				}

				Sector.setPage( 0, 9, SquareChartList.symbols );
				if( Quadetec.isSquareChartShown() ) {
					SquareChartList.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
