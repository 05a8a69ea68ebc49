/*
 * Binds each row of the order query list. A row is inflated once with a holder and one button
 * listener, and is reset by applyRowLayout on every bind. For subType 1 it is then coloured from
 * the state of the record at the same position in one of three static order lists chosen by
 * queryType. Its text always comes from the OrderRecord at that position in activity.queryRows.
 * getCount sizes the list from one of six static lists chosen by subType and queryType, while
 * getView fills only positions below queryRows.size(), so those lists and queryRows are expected
 * to hold the same rows in the same order.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.ConditionOrder;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.StockInfo2;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class OrderQueryAdapter4
		extends BaseAdapter
{
	/**
	 * Holder of the row being bound. getView sets it before calling applyRowLayout, which reads
	 * it, so applyRowLayout only works when called from getView after this field is set.
	 */
	private OrderItemViewHolder holder;
	/**
	 * Built from the context passed to the constructor and used only to inflate new rows.
	 */
	private LayoutInflater inflater;
	
	/**
	 * The screen whose subType, queryType, queryRows, listWidth and headScroll are read on every
	 * count and bind, so changes to them show after the list is refreshed.
	 */
	final Q98OrderQueryActivity activity;
	
	OrderQueryAdapter4( Q98OrderQueryActivity activity, Context context )
	{
		this.activity = activity;
		inflater = LayoutInflater.from( context );
	}
	
	@Override
	public int getCount( )
	{
		// Stays 0 for any subType other than 1 or 2, or any queryType other than 0 to 2, which
		// leaves the list empty.
		int count = 0;
		
		switch ( activity.subType )
		{
			// subType 1 counts the same three lists that getView reads by position for the row
			// colouring: stockInfos, orderBook and orderRecords.
			case 1:
				switch ( activity.queryType )
				{
					case 0:
						count = OrderRequests2.stockInfos.size( );
						break;
					
					case 1:
						count = OrderManager2.orderBook.size( );
						break;
					
					case 2:
						count = FutureOrders.orderRecords.size( );
						break;
					
					default:
						break;
				}
				break;
			// subType 2 counts conditionOrders, tradeRecords and amendRecords; getView does no
			// colouring for these rows.
			case 2:
				switch ( activity.queryType )
				{
					case 0:
						count = OrderRequests2.conditionOrders.size( );
						break;
					
					case 1:
						count = OrderManager2.tradeRecords.size( );
						break;
					
					case 2:
						count = FutureOrders.amendRecords.size( );
						break;
					
					default:
						break;
				}
				break;
			default:
				break;
		}
		
		// Both branches give count, so the size of queryRows never changes the result; rows at or
		// past queryRows.size() come back from getView unfilled.
		return activity.queryRows.size( ) == count ? activity.queryRows.size( ) : count;
	}
	
	/**
	 * Returns the boxed position, not a record; a caller must look the row up in queryRows or the
	 * static lists itself.
	 */
	@Override
	public Object getItem( int position )
	{
		return position;
	}
	
	@Override
	public long getItemId( int position )
	{
		return position;
	}
	
	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		View view;
		// New view path: inflate the row layout without a parent, look up every child view once,
		// and keep them in a fresh holder.
		if ( convertView == null )
		{
			holder = new OrderItemViewHolder( this );
			view = inflater.inflate( LayoutIds.q98_new_order_query_item, null );
			
			holder.row1 = (LinearLayout) view.findViewById( ViewIds.inventory_linearlauout_item );
			holder.row2 = (LinearLayout) view.findViewById( ViewIds.deal_layout );
			holder.row4 = (LinearLayout) view.findViewById( ViewIds.order_query_Item_Layout3 );
			holder.row3 = (LinearLayout) view.findViewById( ViewIds.order_query_layout );
			
			holder.text1 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV3 );
			holder.text2 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV4 );
			holder.text3 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV5 );
			holder.text4 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV6 );
			holder.text5 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV7 );
			holder.text6 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV8 );
			holder.text7 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV9 );
			holder.text8 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV10 );
			holder.text9 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV11 );
			holder.text10 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV12 );
			holder.text11 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV13 );
			holder.text12 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV14 );
			holder.text13 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV15 );
			holder.text14 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV16 );
			holder.text15 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV17 );
			holder.text16 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV18 );
			holder.text17 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV19 );
			holder.text18 = (FontFitTextView) view.findViewById( ViewIds.order_query_Item_TV20 );
			
			holder.rootFrame = (FrameLayout) view.findViewById( ViewIds.linearlauout_item );
			// button1 is the view with the delete id and button2 the one with the decrease id;
			// both share one listener per inflated row.
			holder.button1 = (Button) view.findViewById( ViewIds.delete );
			holder.button2 = (Button) view.findViewById( ViewIds.decrease );
			// Created once per inflated view; its position is reset on every bind below, so a
			// recycled row's buttons act on the row now shown.
			holder.itemListener = new OrderItemButtonListener( activity );
			holder.button2.setOnClickListener( holder.itemListener );
			holder.button1.setOnClickListener( holder.itemListener );
			// Storing the holder in the tag lets a recycled view skip the lookups above.
			view.setTag( holder );
		}
		else
		{
			view = convertView;
			// A recycled view keeps whatever visibility, colours, text and scroll its last bind
			// left, which is why the bind below resets them first.
			holder = (OrderItemViewHolder) view.getTag( );
		}
		
		// A position at or past queryRows.size() returns the view unchanged, so a recycled view
		// would still show its previous row.
		if ( position < activity.queryRows.size( ) )
		{
			// Resets layout, colours and row4 before the branches below change only some of them.
			applyRowLayout( );
			switch ( activity.subType )
			{
				case 1:
					// subType 1 starts with row2 and both buttons shown; the branches below hide
					// the buttons for rows that cannot be changed.
					holder.row2.setVisibility( View.VISIBLE );
					holder.button2.setVisibility( View.VISIBLE );
					holder.button1.setVisibility( View.VISIBLE );
					
					// Colour the row by side; orders still being placed, failed or fully done cannot be changed
					switch ( activity.queryType )
					{
						// Stock requests: getTickSize() minus getVolumeUnit() must be positive and
						// the status not ORDER_FAIL; the inner tests also subtract
						// getPricePrecision(). An ORDERING row hides both buttons and whitens
						// row1, while an ODDLOT row hides only button2.
						case 0:
							if ( OrderRequests2.stockInfos.get( position ) .getTickSize( ) - OrderRequests2.stockInfos.get( position ) .getVolumeUnit( ) > 0
									&& OrderRequests2.stockInfos.get( position ) .getDetailInfo( ) != OrderStatus.ORDER_FAIL )
							{
								if ( OrderRequests2.stockInfos.get( position ) .getTickSize( ) - OrderRequests2.stockInfos.get( position ) .getPricePrecision( ) - OrderRequests2.stockInfos.get( position ) 
										.getVolumeUnit( ) > 0
										&& OrderRequests2.stockInfos.get( position ) .getCategoryInfo( ) == Side.BUY )
								{
									if ( OrderRequests2.stockInfos.get( position ) .getDetailInfo( ) == OrderStatus.ORDERING )
									{
										holder.button2.setVisibility( View.GONE );
										holder.button1.setVisibility( View.GONE );
										holder.row1.setBackgroundColor( Color.WHITE );
									}
									else if ( OrderRequests2.stockInfos.get( position ) .getMarketInfo( ) == AccountType.ODDLOT )
										holder.button2.setVisibility( View.GONE );
									holder.row3.setBackgroundColor( ColorPalette.buyOrderColor );
								}
								else if ( OrderRequests2.stockInfos.get( position ) .getTickSize( ) - OrderRequests2.stockInfos.get( position ) .getPricePrecision( ) - OrderRequests2.stockInfos.get( position ) 
										.getVolumeUnit( ) > 0
										&& OrderRequests2.stockInfos.get( position ) .getCategoryInfo( ) == Side.SELL )
								{
									if ( OrderRequests2.stockInfos.get( position ) .getDetailInfo( ) == OrderStatus.ORDERING )
									{
										holder.button2.setVisibility( View.GONE );
										holder.button1.setVisibility( View.GONE );
										holder.row1.setBackgroundColor( Color.WHITE );
									}
									else if ( OrderRequests2.stockInfos.get( position ) .getMarketInfo( ) == AccountType.ODDLOT )
										holder.button2.setVisibility( View.GONE );
									holder.row3.setBackgroundColor( ColorPalette.sellOrderColor );
								}
								else if ( OrderRequests2.stockInfos.get( position ) .getTickSize( ) - OrderRequests2.stockInfos.get( position ) .getPricePrecision( ) - OrderRequests2.stockInfos.get( position ) 
										.getVolumeUnit( ) == 0 )
								{
									// Example: tickSize 10, pricePrecision 6, volumeUnit 4 gives
									// an outer difference of 6 and an inner one of 0, so the row
									// takes the completed colour with both buttons hidden.
									holder.button2.setVisibility( View.GONE );
									holder.button1.setVisibility( View.GONE );
									holder.row1.setBackgroundColor( Color.WHITE );
									holder.row3.setBackgroundColor( ColorPalette.completedOrderColor );
								}
							}
							else
							{
								// Reached when the outer difference is 0 or less, or the status is
								// ORDER_FAIL; a request whose volumeUnit equals its tickSize lands
								// here, not in the completed branch.
								holder.button2.setVisibility( View.GONE );
								holder.button1.setVisibility( View.GONE );
								holder.row1.setBackgroundColor( Color.WHITE );
								holder.row3.setBackgroundColor( ColorPalette.failedOrderColor );
							}
							break;
						
						case 1:
							// Order book rows use the same tests with ordered, dealt and canceled
							// volumes and the record's own side, with no odd-lot check.
							if ( OrderManager2.orderBook.get( position ) .getOrderVolume( ) - OrderManager2.orderBook.get( position ) .getDealtVolume( ) > 0
									&& OrderManager2.orderBook.get( position ) .getStatus( ) != OrderStatus.ORDER_FAIL )
							{
								// If canceled plus dealt is greater than ordered, or the side is
								// neither BUY nor SELL, no inner branch matches. The row then
								// keeps the default background from applyRowLayout and both
								// buttons stay visible.
								if ( OrderManager2.orderBook.get( position ) .getOrderVolume( ) - OrderManager2.orderBook.get( position ) .getCanceledVolume( ) - OrderManager2.orderBook.get( position ) .getDealtVolume( ) > 0
										&& OrderManager2.orderBook.get( position ) .getSide( ) == Side.BUY )
								{
									if ( OrderManager2.orderBook.get( position ) .getStatus( ) == OrderStatus.ORDERING )
									{
										holder.button2.setVisibility( View.GONE );
										holder.button1.setVisibility( View.GONE );
										holder.row1.setBackgroundColor( Color.WHITE );
									}
									holder.row3.setBackgroundColor( ColorPalette.buyOrderColor );
								}
								else if ( OrderManager2.orderBook.get( position ) .getOrderVolume( ) - OrderManager2.orderBook.get( position ) .getCanceledVolume( ) - OrderManager2.orderBook.get( position ) .getDealtVolume( ) > 0
										&& OrderManager2.orderBook.get( position ) .getSide( ) == Side.SELL )
								{
									if ( OrderManager2.orderBook.get( position ) .getStatus( ) == OrderStatus.ORDERING )
									{
										holder.button2.setVisibility( View.GONE );
										holder.button1.setVisibility( View.GONE );
										holder.row1.setBackgroundColor( Color.WHITE );
									}
									holder.row3.setBackgroundColor( ColorPalette.sellOrderColor );
								}
								else if ( OrderManager2.orderBook.get( position ) .getOrderVolume( ) - OrderManager2.orderBook.get( position ) .getCanceledVolume( ) - OrderManager2.orderBook.get( position ) .getDealtVolume( ) == 0 )
								{
									// Example: ordered 5, dealt 2, canceled 3 passes the outer
									// test (5 - 2 = 3) and leaves 0 here, so the row shows the
									// completed colour.
									holder.button2.setVisibility( View.GONE );
									holder.button1.setVisibility( View.GONE );
									holder.row1.setBackgroundColor( Color.WHITE );
									holder.row3.setBackgroundColor( ColorPalette.completedOrderColor );
								}
							}
							else
							{
								// Example: ordered 5 and dealt 5 gives 0 on the outer test, so a
								// fully dealt order takes the failed colour here.
								holder.button2.setVisibility( View.GONE );
								holder.button1.setVisibility( View.GONE );
								holder.row1.setBackgroundColor( Color.WHITE );
								holder.row3.setBackgroundColor( ColorPalette.failedOrderColor );
							}
							break;
						
						case 2:
							// Futures rows repeat the order book tests with order, deal and lapse
							// quantities; the side comes from the first leg, which must not be
							// null.
							if ( FutureOrders.orderRecords.get( position ) .getOrderQty( ) - FutureOrders.orderRecords.get( position ) .getDealQty( ) > 0
									&& FutureOrders.orderRecords.get( position ) .getStatus( ) != OrderStatus.ORDER_FAIL )
							{
								if ( FutureOrders.orderRecords.get( position ) .getOrderQty( ) - FutureOrders.orderRecords.get( position ) .getLapseQty( ) - FutureOrders.orderRecords.get( position ) .getDealQty( ) > 0
										&& FutureOrders.orderRecords.get( position ) .getFirstLeg( ).side == Side.BUY )
								{
									if ( FutureOrders.orderRecords.get( position ) .getStatus( ) == OrderStatus.ORDERING )
									{
										holder.button2.setVisibility( View.GONE );
										holder.button1.setVisibility( View.GONE );
										holder.row1.setBackgroundColor( Color.WHITE );
									}
									holder.row3.setBackgroundColor( ColorPalette.buyOrderColor );
								}
								else if ( FutureOrders.orderRecords.get( position ) .getOrderQty( ) - FutureOrders.orderRecords.get( position ) .getLapseQty( ) - FutureOrders.orderRecords.get( position ) .getDealQty( ) > 0
										&& FutureOrders.orderRecords.get( position ) .getFirstLeg( ).side == Side.SELL )
								{
									if ( FutureOrders.orderRecords.get( position ) .getStatus( ) == OrderStatus.ORDERING )
									{
										holder.button2.setVisibility( View.GONE );
										holder.button1.setVisibility( View.GONE );
										holder.row1.setBackgroundColor( Color.WHITE );
									}
									holder.row3.setBackgroundColor( ColorPalette.sellOrderColor );
								}
								else if ( FutureOrders.orderRecords.get( position ) .getOrderQty( ) - FutureOrders.orderRecords.get( position ) .getLapseQty( ) - FutureOrders.orderRecords.get( position ) .getDealQty( ) == 0 )
								{
									holder.button2.setVisibility( View.GONE );
									holder.button1.setVisibility( View.GONE );
									holder.row1.setBackgroundColor( Color.WHITE );
									holder.row3.setBackgroundColor( ColorPalette.completedOrderColor );
								}
							}
							else
							{
								holder.button2.setVisibility( View.GONE );
								holder.button1.setVisibility( View.GONE );
								holder.row1.setBackgroundColor( Color.WHITE );
								holder.row3.setBackgroundColor( ColorPalette.failedOrderColor );
							}
							break;
					}
					break;
				// subType 2 only hides row2; the buttons keep whatever visibility the recycled
				// view had.
				case 2:
					holder.row2.setVisibility( View.GONE );
					break;
			}
			
			// Points the shared button listener at this row before any tap can reach it.
			holder.itemListener.position = position;
			
			// The text columns depend only on queryType, so the same record layout is read for
			// both subTypes.
			switch ( activity.queryType )
			{
				case 0:
				case 1:
					// Record types 0 and 1 (8 columns) fill text1–text4 with columns 1–4 and text7–text10
					// (the header's second row) with columns 5–8. The other text views keep their text.
					holder.text1.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getAccount( ) );
					holder.text2.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue2( ) );
					holder.text3.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue3( ) );
					holder.text4.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue4( ) );
					holder.text7.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue5( ) );
					holder.text8.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue6( ) );
					holder.text9.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue7( ) );
					holder.text10.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue8( ) );
					break;
				
				case 2:
					// Both forms fill text1–text12 with columns 1–12, as the header's two rows: the status and
					// order number are columns 5 and 6.
					holder.text1.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getAccount( ) );
					holder.text2.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue2( ) );
					holder.text3.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue3( ) );
					holder.text4.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue4( ) );
					holder.text5.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue5( ) );
					holder.text6.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue6( ) );
					holder.text7.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue7( ) );
					holder.text8.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue8( ) );
					holder.text9.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue9( ) );
					holder.text10.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue10( ) );
					holder.text11.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue11( ) );
					holder.text12.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue12( ) );
					// A non-empty column 18 switches the row to the full 18-column form and shows row4; the
					// short form (a one-leg record's 12 columns) keeps row4 hidden, as applyRowLayout set it.
					// getValue18() must not return null, or this call throws.
					if ( !( (OrderRecord) activity.queryRows.get( position ) ).getValue18( ).equals( "" ) )
					{
						// applyRowLayout hid row4 on this bind, so only rows with a non-empty
						// column 18 show it again.
						holder.row4.setVisibility( View.VISIBLE );
						holder.text13.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue13( ) );
						holder.text14.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue14( ) );
						holder.text15.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue15( ) );
						holder.text16.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue16( ) );
						holder.text17.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue17( ) );
						holder.text18.setText( ( (OrderRecord) activity.queryRows.get( position ) ).getValue18( ) );
					}
					break;
				
			}
			
			// Keep the row scrolled in step with the header
			View rowItem = ( (ViewGroup) ( (ViewGroup) view ).getChildAt( 1 ) ).getChildAt( 0 );
			// The header's offset is read on each bind, because a recycled row may carry the
			// offset from its last bind; the row scrolls only when the two differ.
			int xScroll = activity.headScroll.getScrollX( );
			if ( rowItem.getScrollX( ) != xScroll )
				rowItem.scrollTo( activity.headScroll.getScrollX( ), 0 );
		}
		return view;
	}
	
	/**
	 * Puts every view of the current holder back to the default layout and colours, so nothing
	 * from a recycled row's last bind carries over.
	 */
	private void applyRowLayout( )
	{
		holder.row4.setVisibility( View.GONE );
		// row2 is one eighth of listWidth only for subType 1 and zero width otherwise; for
		// example, listWidth 800 gives dealWidth 100.
		int dealWidth = 0;
		if ( activity.subType == 1 )
			dealWidth = activity.listWidth / 8;
		
		// The root frame fills the row's width and wraps its height on every bind.
		LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
		holder.rootFrame.setLayoutParams( fl );
		
		// Condition orders show three columns per line. subType is 2 here, so dealWidth is 0 and
		// each text view gets listWidth / 3; for 800 that is 266 after integer division.
		if ( activity.subType == 2 && activity.queryType == 0 )
		{
			holder.row2.setLayoutParams( new LinearLayout.LayoutParams( dealWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text1.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text2.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text3.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text4.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text5.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text6.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text7.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text8.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text9.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text10.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text11.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text12.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text13.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text14.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text15.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text16.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text17.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text18.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 3, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
		}
		else
		{
			// Every other mode shows four columns per line. With subType 1 and listWidth 800 each
			// text view is (800 - 100) / 4 = 175 wide; with subType 2 it is 800 / 4 = 200.
			holder.row2.setLayoutParams( new LinearLayout.LayoutParams( dealWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text1.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text2.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text3.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text4.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text5.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text6.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text7.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text8.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text9.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text10.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text11.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text12.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text13.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text14.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text15.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text16.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text17.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
			holder.text18.setLayoutParams( new LinearLayout.LayoutParams( ( activity.listWidth - dealWidth ) / 4, android.view.ViewGroup.LayoutParams.MATCH_PARENT ) );
		}
		
		// All 18 text views get the list text colour again, including ones this bind leaves
		// without new text.
		holder.text1.setTextColor( ColorPalette.listTextColor );
		holder.text2.setTextColor( ColorPalette.listTextColor );
		holder.text3.setTextColor( ColorPalette.listTextColor );
		holder.text4.setTextColor( ColorPalette.listTextColor );
		holder.text5.setTextColor( ColorPalette.listTextColor );
		holder.text6.setTextColor( ColorPalette.listTextColor );
		holder.text7.setTextColor( ColorPalette.listTextColor );
		holder.text8.setTextColor( ColorPalette.listTextColor );
		holder.text9.setTextColor( ColorPalette.listTextColor );
		holder.text10.setTextColor( ColorPalette.listTextColor );
		holder.text11.setTextColor( ColorPalette.listTextColor );
		holder.text12.setTextColor( ColorPalette.listTextColor );
		holder.text13.setTextColor( ColorPalette.listTextColor );
		holder.text14.setTextColor( ColorPalette.listTextColor );
		holder.text15.setTextColor( ColorPalette.listTextColor );
		holder.text16.setTextColor( ColorPalette.listTextColor );
		holder.text17.setTextColor( ColorPalette.listTextColor );
		holder.text18.setTextColor( ColorPalette.listTextColor );
		
		// Every column is centred on every bind.
		holder.text1.setGravity( Gravity.CENTER );
		holder.text2.setGravity( Gravity.CENTER );
		holder.text3.setGravity( Gravity.CENTER );
		holder.text4.setGravity( Gravity.CENTER );
		holder.text5.setGravity( Gravity.CENTER );
		holder.text6.setGravity( Gravity.CENTER );
		holder.text7.setGravity( Gravity.CENTER );
		holder.text8.setGravity( Gravity.CENTER );
		holder.text9.setGravity( Gravity.CENTER );
		holder.text10.setGravity( Gravity.CENTER );
		holder.text11.setGravity( Gravity.CENTER );
		holder.text12.setGravity( Gravity.CENTER );
		holder.text13.setGravity( Gravity.CENTER );
		holder.text14.setGravity( Gravity.CENTER );
		holder.text15.setGravity( Gravity.CENTER );
		holder.text16.setGravity( Gravity.CENTER );
		holder.text17.setGravity( Gravity.CENTER );
		holder.text18.setGravity( Gravity.CENTER );
		
		// row1 and row3 go back to the list background here, before getView gives them any status
		// colour.
		holder.row1.setBackgroundColor( ColorPalette.listRowBackground );
		holder.row3.setBackgroundColor( ColorPalette.listRowBackground );
	}
}
