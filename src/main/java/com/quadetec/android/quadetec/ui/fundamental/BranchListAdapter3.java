/*
 * Feeds a list with per-date broker-branch trade rows, plus a trailing total row, from the shared
 * FundamentalsFacade trade-detail data and FundamentalBroker's static totals. getCount decides
 * whether anything shows at all. It shows nothing while the owning FundamentalBroker is loading or
 * when the facade's data belongs to another query or branch. getView inflates or reuses a row and
 * sizes its seven columns from the screen width. It then fills in volumes in thousands and prices
 * according to the broker's trade direction, and colours them by the sign of buy minus sell. Last,
 * it scrolls the row's inner scroller to match the broker's header, so rows stay aligned
 * horizontally.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeDetailItem;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Rows are not backed by item objects, and getView reads the facade list by position. The total
 * row is recognised by a position equal to the list size, so getCount and getView must read the
 * same facade list.
 */
class BranchListAdapter3 extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Layout sizes in pixels. They are computed each time a fresh row is inflated and stay zero
	 * until the first one is.
	 */
	private int screenWidth;
	private int firstColumnWidth;
	private int columnWidth;
	/**
	 * Supplies the loading flag, current query, branch key, trade direction, stock, resources and
	 * the list header whose scroll offset rows follow.
	 */
	final FundamentalBroker broker;

	public BranchListAdapter3( FundamentalBroker fundamentalBroker, Context context ) {
		this.broker = fundamentalBroker;
		this.inflater = LayoutInflater.from( context ) ;
	}

	@Override
	public int getCount() {
		
		// Stays 0 unless the facade's data matches the current request, so data from another query
		// or branch yields an empty list.
		int tempSize = 0;
		// With the default broker, the facade's branch-info key is matched against the current
		// query's key. Otherwise the broker's branch key is matched against the facade's current
		// branch code.
		if( FundamentalBroker.useDefaultBroker ) {
			if( !broker.loading && FundamentalsFacade.getBrokerTradeDetailData().getBranchInfo().getKey().equals(broker.currentQuery.getKey()) ) {
				// A list of 0 or 1 items gets no total row, so its size passes through. For
				// example, 5 items give 6 rows, with the total at position 5.
				if( FundamentalsFacade.getBrokerTradeDetailData().getItems().size() <= 1 ) {
					tempSize = FundamentalsFacade.getBrokerTradeDetailData().getItems().size();
				}
				else {
					// one extra row for the total
					tempSize = FundamentalsFacade.getBrokerTradeDetailData().getItems().size() + 1;
				}
			}
		} else {
			if( !broker.loading && broker.branchKey.equals( FundamentalsFacade.getCurrentBranch().getCode() )) {
				if( FundamentalsFacade.getBrokerTradeDetailData().getItems().size() <= 1 ) {
					tempSize = FundamentalsFacade.getBrokerTradeDetailData().getItems().size();
				}
				else {
					// one extra row for the total
					tempSize = FundamentalsFacade.getBrokerTradeDetailData().getItems().size() + 1;
				}
			}
		}
		return tempSize;
	}

	@Override
	public Object getItem( int position ) {
		// Rows carry no item object, so callers can't use getItem or getItemId to reach the data.
		return null;
	}

	@Override
	public long getItemId( int position ) {
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent ) {
		
		BranchRowHolder3 holder;
		
		// Only a fresh inflation looks up the views and sets column widths. A recycled view gets
		// them back through the holder stored as its tag.
		if ( convertView == null ) {
			convertView = inflater.inflate( LayoutIds.fa_listitem_branch, null );
			
			holder = new BranchRowHolder3( this );
			holder.titleView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview01 );
			holder.diffView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview02 );
			holder.firstValueView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview03 );
			holder.secondValueView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview04 );
			holder.percentView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview05 );
			holder.firstRatioView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview06 );
			holder.secondRatioView = (FontFitTextView) convertView.findViewById( ViewIds.fa_textview07 );
			holder.headScroll = (ListViewHeadScroll)convertView.findViewById( ViewIds.listHead );
			
			screenWidth = broker.getResources().getDisplayMetrics().widthPixels;
			// For example, a 1080-pixel screen and a 36-pixel text size give a 180-pixel title
			// column and (1080-180)/3 = 300 pixels per column. The six data columns then span 1800
			// pixels, which is more than the remaining screen width.
			firstColumnWidth = (int)(broker.getResources().getDimension( DimenResourceIds.q98_text_size ) * 5);
			columnWidth = ( screenWidth - firstColumnWidth ) / 3;
			
			// The height is stored on the broker and used as the height of every column below, so
			// each one fills its parent.
			broker.itemHeight = ViewGroup.LayoutParams.FILL_PARENT;
			holder.headScroll.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, broker.itemHeight ) );
			holder.titleView.setLayoutParams( new LinearLayout.LayoutParams( firstColumnWidth, broker.itemHeight ) );
			holder.diffView.setLayoutParams( new LinearLayout.LayoutParams( columnWidth, broker.itemHeight ) );
			holder.firstValueView.setLayoutParams( new LinearLayout.LayoutParams( columnWidth, broker.itemHeight ) );
			holder.secondValueView.setLayoutParams( new LinearLayout.LayoutParams( columnWidth, broker.itemHeight ) );
			holder.percentView.setLayoutParams( new LinearLayout.LayoutParams( columnWidth, broker.itemHeight ) );
			holder.firstRatioView.setLayoutParams( new LinearLayout.LayoutParams( columnWidth, broker.itemHeight ) );
			holder.secondRatioView.setLayoutParams( new LinearLayout.LayoutParams( columnWidth, broker.itemHeight ) );
			
			convertView.setTag( holder );
		} else {
			holder = (BranchRowHolder3)convertView.getTag();
		}
		
		// The zero defaults are always overwritten by one of the two branches below.
		int temp_buyVolume = 0;
		int temp_sellVolume = 0;
		double temp_totalVolume = 0;
		double temp_buyPrice = 0;
		double temp_sellPrice = 0;
		
		// A position equal to the item count is the extra total row that getCount adds. Every
		// other position indexes an item.
		if ( position != FundamentalsFacade.getBrokerTradeDetailData().getItems().size() ) {
			
			BrokerTradeDetailItem item = (BrokerTradeDetailItem) FundamentalsFacade.getBrokerTradeDetailData().getItems().get( position );
			int dateInt = item.getPosition();
			holder.titleView.setText( Formatter.formatDate( dateInt ) );
			
			// Volumes are shown in thousands with the fraction dropped, so a field value of 12,345
			// becomes 12. The total volume keeps its fraction because it only serves as the
			// divisor for the percentage.
			temp_buyVolume = (int)( item.getField2() / 1000.0 );
			temp_sellVolume = (int)( item.getField4() / 1000.0 );
			temp_totalVolume =  item.getField6() / 1000.0 ;
			temp_buyPrice = item.getField3();
			temp_sellPrice = item.getField5();
		}
		else {
			holder.titleView.setText( "總合" );
			
			// The total row reads FundamentalBroker's static values array: indices 0 and 1 are buy
			// and sell volume, 2 and 3 the prices, and 4 the total volume. Here the value is cast
			// to int before an integer division, which also truncates, so 12,999 gives 12.
			temp_buyVolume = (int)( FundamentalBroker.values[0] ) / 1000 ;
			temp_sellVolume = (int)( FundamentalBroker.values[1] ) / 1000 ;
			temp_totalVolume =  FundamentalBroker.values[4] / 1000.0  ;
			temp_buyPrice =  FundamentalBroker.values[2] ;
			temp_sellPrice =  FundamentalBroker.values[3] ;
		}
		
		// Colouring is identical in every direction: rise when buy exceeds sell, fall when it is
		// below, flat when they are equal. Only the diff and percent texts differ per direction.
		// The default case sets nothing, so a recycled row would keep its earlier texts and
		// colours.
		switch (broker.tradeDirection) {
		case BUY:
			if( temp_buyVolume - temp_sellVolume > 0 ) {		//buy-sell > 0
				holder.diffView.setTextColor(ColorPalette.riseColor);
				holder.firstValueView.setTextColor(ColorPalette.riseColor);
				holder.secondValueView.setTextColor(ColorPalette.riseColor);
				holder.percentView.setTextColor(ColorPalette.riseColor);
				holder.firstRatioView.setTextColor(ColorPalette.riseColor);
				holder.secondRatioView.setTextColor(ColorPalette.riseColor);
			} else if ( temp_buyVolume - temp_sellVolume < 0 ) {	//buy-sell < 0
				holder.diffView.setTextColor(ColorPalette.fallColor);
				holder.firstValueView.setTextColor(ColorPalette.fallColor);
				holder.secondValueView.setTextColor(ColorPalette.fallColor);
				holder.percentView.setTextColor(ColorPalette.fallColor);
				holder.firstRatioView.setTextColor(ColorPalette.fallColor);
				holder.secondRatioView.setTextColor(ColorPalette.fallColor);
			} else if ( temp_buyVolume - temp_sellVolume == 0 ) {	//buy-sell == 0
				holder.diffView.setTextColor(ColorPalette.flatColor);
				holder.firstValueView.setTextColor(ColorPalette.flatColor);
				holder.secondValueView.setTextColor(ColorPalette.flatColor);
				holder.percentView.setTextColor(ColorPalette.flatColor);
				holder.firstRatioView.setTextColor(ColorPalette.flatColor);
				holder.secondRatioView.setTextColor(ColorPalette.flatColor);
			}
			// Shows the signed net volume, buy minus sell.
			holder.diffView.setText( Formatter.formatVolumeForStock( broker.currentStock, ( temp_buyVolume - temp_sellVolume ), true ) );
			holder.firstValueView.setText( Formatter.formatVolume( broker.currentStock, temp_buyVolume ) );
			holder.secondValueView.setText( Formatter.formatVolume( broker.currentStock, temp_sellVolume ) );
			
			// The percentage is the absolute net over the total. For example, buy 12, sell 8 and
			// total 40.0 give 4/40 × 100 = 10. Because temp_totalVolume is a double, the division
			// is done in double.
			holder.percentView.setText( Formatter.formatPercent( (float)( Math.abs( temp_buyVolume - temp_sellVolume ) / temp_totalVolume ) * 100, true, false ));
			holder.firstRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_buyPrice ) );
			holder.secondRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_sellPrice ) );
			break;
		case SELL:
			if( temp_buyVolume - temp_sellVolume > 0 ) {		//buy-sell > 0
				holder.diffView.setTextColor(ColorPalette.riseColor);
				holder.firstValueView.setTextColor(ColorPalette.riseColor);
				holder.secondValueView.setTextColor(ColorPalette.riseColor);
				holder.percentView.setTextColor(ColorPalette.riseColor);
				holder.firstRatioView.setTextColor(ColorPalette.riseColor);
				holder.secondRatioView.setTextColor(ColorPalette.riseColor);
			} else if ( temp_buyVolume - temp_sellVolume < 0 ) {	//buy-sell < 0
				holder.diffView.setTextColor(ColorPalette.fallColor);
				holder.firstValueView.setTextColor(ColorPalette.fallColor);
				holder.secondValueView.setTextColor(ColorPalette.fallColor);
				holder.percentView.setTextColor(ColorPalette.fallColor);
				holder.firstRatioView.setTextColor(ColorPalette.fallColor);
				holder.secondRatioView.setTextColor(ColorPalette.fallColor);
			} else if ( temp_buyVolume - temp_sellVolume == 0 ) {	//buy-sell == 0
				holder.diffView.setTextColor(ColorPalette.flatColor);
				holder.firstValueView.setTextColor(ColorPalette.flatColor);
				holder.secondValueView.setTextColor(ColorPalette.flatColor);
				holder.percentView.setTextColor(ColorPalette.flatColor);
				holder.firstRatioView.setTextColor(ColorPalette.flatColor);
				holder.secondRatioView.setTextColor(ColorPalette.flatColor);
			}
			// SELL shows the same texts as BUY. Its percent uses sell minus buy, whose absolute
			// value is the same.
			holder.diffView.setText( Formatter.formatVolumeForStock( broker.currentStock, ( temp_buyVolume - temp_sellVolume ), true ) );
			holder.firstValueView.setText( Formatter.formatVolume( broker.currentStock, temp_buyVolume ) );
			holder.secondValueView.setText( Formatter.formatVolume( broker.currentStock, temp_sellVolume ) );
			
			holder.percentView.setText( Formatter.formatPercent( (float)( Math.abs( temp_sellVolume - temp_buyVolume ) / temp_totalVolume ) * 100, true, false ));
			holder.firstRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_buyPrice ) );
			holder.secondRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_sellPrice ) );
			break;
		case TOTALBUYSELL:
			if( temp_buyVolume - temp_sellVolume > 0 ) {		//buy-sell > 0
				holder.diffView.setTextColor(ColorPalette.riseColor);
				holder.firstValueView.setTextColor(ColorPalette.riseColor);
				holder.secondValueView.setTextColor(ColorPalette.riseColor);
				holder.percentView.setTextColor(ColorPalette.riseColor);
				holder.firstRatioView.setTextColor(ColorPalette.riseColor);
				holder.secondRatioView.setTextColor(ColorPalette.riseColor);
			} else if ( temp_buyVolume - temp_sellVolume < 0 ) {	//buy-sell < 0
				holder.diffView.setTextColor(ColorPalette.fallColor);
				holder.firstValueView.setTextColor(ColorPalette.fallColor);
				holder.secondValueView.setTextColor(ColorPalette.fallColor);
				holder.percentView.setTextColor(ColorPalette.fallColor);
				holder.firstRatioView.setTextColor(ColorPalette.fallColor);
				holder.secondRatioView.setTextColor(ColorPalette.fallColor);
			} else if ( temp_buyVolume - temp_sellVolume == 0 ) {	//buy-sell == 0
				holder.diffView.setTextColor(ColorPalette.flatColor);
				holder.firstValueView.setTextColor(ColorPalette.flatColor);
				holder.secondValueView.setTextColor(ColorPalette.flatColor);
				holder.percentView.setTextColor(ColorPalette.flatColor);
				holder.firstRatioView.setTextColor(ColorPalette.flatColor);
				holder.secondRatioView.setTextColor(ColorPalette.flatColor);
			}
			// Gross volume, buy plus sell, replaces the net figure. The percent becomes
			// (buy+sell)/total, so 12+8 over 40.0 gives 50.
			holder.diffView.setText( Formatter.formatVolume( broker.currentStock, temp_buyVolume + temp_sellVolume ) );
			holder.firstValueView.setText( Formatter.formatVolume( broker.currentStock, temp_buyVolume ) );
			holder.secondValueView.setText( Formatter.formatVolume( broker.currentStock, temp_sellVolume ) );
			
			holder.percentView.setText( Formatter.formatPercent( (float)( Math.abs( temp_sellVolume + temp_buyVolume ) / temp_totalVolume ) * 100, true, false ));
			holder.firstRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_buyPrice ) );
			holder.secondRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_sellPrice ) );
			break;
		case DIFFBUYSELL:
			if( temp_buyVolume - temp_sellVolume > 0 ) {		//buy-sell > 0
				holder.diffView.setTextColor(ColorPalette.riseColor);
				holder.firstValueView.setTextColor(ColorPalette.riseColor);
				holder.secondValueView.setTextColor(ColorPalette.riseColor);
				holder.percentView.setTextColor(ColorPalette.riseColor);
				holder.firstRatioView.setTextColor(ColorPalette.riseColor);
				holder.secondRatioView.setTextColor(ColorPalette.riseColor);
			} else if ( temp_buyVolume - temp_sellVolume < 0 ) {	//buy-sell < 0
				holder.diffView.setTextColor(ColorPalette.fallColor);
				holder.firstValueView.setTextColor(ColorPalette.fallColor);
				holder.secondValueView.setTextColor(ColorPalette.fallColor);
				holder.percentView.setTextColor(ColorPalette.fallColor);
				holder.firstRatioView.setTextColor(ColorPalette.fallColor);
				holder.secondRatioView.setTextColor(ColorPalette.fallColor);
			} else if ( temp_buyVolume - temp_sellVolume == 0 ) {	//buy-sell == 0
				holder.diffView.setTextColor(ColorPalette.flatColor);
				holder.firstValueView.setTextColor(ColorPalette.flatColor);
				holder.secondValueView.setTextColor(ColorPalette.flatColor);
				holder.percentView.setTextColor(ColorPalette.flatColor);
				holder.firstRatioView.setTextColor(ColorPalette.flatColor);
				holder.secondRatioView.setTextColor(ColorPalette.flatColor);
			}
			// Shows the net volume without a sign. The colour set above still carries the
			// direction.
			holder.diffView.setText( Formatter.formatVolume( broker.currentStock, Math.abs( temp_sellVolume - temp_buyVolume ) ) );
			holder.firstValueView.setText( Formatter.formatVolume( broker.currentStock, temp_buyVolume ) );
			holder.secondValueView.setText( Formatter.formatVolume( broker.currentStock, temp_sellVolume ) );
			
			holder.percentView.setText( Formatter.formatPercent( (float)( Math.abs( temp_buyVolume - temp_sellVolume ) / temp_totalVolume ) * 100, true, false ));
			holder.firstRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_buyPrice ) );
			holder.secondRatioView.setText( Formatter.formatPriceForStock( broker.currentStock, (float) temp_sellPrice ) );
			break;
		default:
			break;
		}
		
		// Any column whose text equals the "----" placeholder is drawn in black, overriding the
		// rise, fall or flat colour set above.
		if ( holder.diffView.getText().equals( "----" ) ) {
			holder.diffView.setTextColor(Color.BLACK);
		}
		if ( holder.firstValueView.getText().equals( "----" ) ) {
			holder.firstValueView.setTextColor(Color.BLACK);
		}
		if ( holder.secondValueView.getText().equals( "----" ) ) {
			holder.secondValueView.setTextColor(Color.BLACK);
		}
		if ( holder.percentView.getText().equals( "----" ) ) {
			holder.percentView.setTextColor(Color.BLACK);
		}
		if ( holder.firstRatioView.getText().equals( "----" ) ) {
			holder.firstRatioView.setTextColor(Color.BLACK);
		}
		if ( holder.secondRatioView.getText().equals( "----" ) ) {
			holder.secondRatioView.setTextColor(Color.BLACK);
		}
		
		// The row layout must hold the scrolling part as its second child, with the scrolled view
		// as that child's first child. Otherwise these casts and lookups fail.
		ViewGroup theParent = (ViewGroup) convertView;
		ViewGroup child = (ViewGroup) theParent.getChildAt( 1 );

		View lastChild = child.getChildAt( 0 ); 
		int widthSize = broker.branchDaysListHead.getScrollX();
		int listWidth = lastChild.getScrollX();
		
		// A recycled row may carry an old scroll offset. Aligning it with the header keeps its
		// columns under their headings.
		if ( listWidth != widthSize ) {
			lastChild.scrollTo( broker.branchDaysListHead.getScrollX(), 0 );
		}
		
		return convertView;
	}
}
