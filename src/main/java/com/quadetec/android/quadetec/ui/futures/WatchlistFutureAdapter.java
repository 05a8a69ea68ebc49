/*
 * Binds one watchlist row per entry in the activity's symbol list and fills it with the symbol's
 * name and live quote figures. getView inflates a row and sizes its columns on first use, keeping
 * the views in an ItemHolder tag. It then reads the commodity record and portfolio quote for the
 * symbol, formats bid, ask, last, change, rate, high, low and volume text, and colours each cell
 * against the reference close and the limit prices. It writes screenWidth, columnWidth and
 * currentQuote back into the activity, and scrolls the row's column strip to the header's offset
 * so rows line up.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class WatchlistFutureAdapter extends BaseAdapter {
	
	final Q98futuresActivity activity;
	/**
	 * Per-row scratch values shared by every getView call; each call overwrites most of them, and
	 * any it leaves untouched still hold the previous row's values.
	 */
	float buyPrice, sellPrice, lastPrice, previousClose, priceChange, changeRate, volume, highPrice, lowPrice, changeValue, dealVolume, referencePrice,upLimit, downLimit;
	String buyText, sellText, lastText, changeText, changeRateText, volumeText, highText, lowText, changeValueText,dealVolumeText,refPriceText;
	PortfolioEntry quote;
	boolean hasAlert;
	
	
	private LayoutInflater inflater;
	/**
	 * Holder of the most recently bound row, reassigned at the start of each getView from a new
	 * ItemHolder or from the recycled view's tag.
	 */
	private ItemHolder holder;
	
	WatchlistFutureAdapter(Q98futuresActivity activity, Context context) {

		this.activity = activity;
		inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * One row per entry of the activity's symbol list; an empty list gives an empty watchlist.
	 */
	public int getCount() {
		return activity.symbols.size();
	}
	
	/**
	 * Returns the position itself, boxed as an Integer; getView looks up the row's data by
	 * position.
	 */
	public Object getItem(int position) {
		return position;
	}
	
	
	public long getItemId(int position) {
		return position;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		
		// convertView is null if there is no cell that can be reused,
		// otherwise, convertView points to a cell of the listview that is
		// off the screen
		// Keeps a reference to a cell that goes off the screen
		// so that it can be used again in the future
		
		if (convertView == null) {
			
			holder = new ItemHolder(this);
			
			v = inflater.inflate(LayoutIds.layout_watchlist_item_future, null);
			
			holder.relativeLayout = (RelativeLayout) v.findViewById(
					ViewIds.relatelay);
			
			holder.image = (ImageView) v.findViewById(ViewIds.img);
			holder.stockNameView = (FontFitTextView) v.findViewById(
					ViewIds.wStockName);
			holder.buyView = (FontFitTextView) v.findViewById(
					ViewIds.wBuy);
			holder.sellView = (FontFitTextView) v.findViewById(
					ViewIds.wSell);
			holder.refPriceView = (FontFitTextView) v.findViewById(
					ViewIds.wRefPrice);
			holder.highView = (FontFitTextView) v.findViewById(
					ViewIds.wheight);
			holder.lowView = (FontFitTextView) v.findViewById(
					ViewIds.wlow);
			holder.changeView = (FontFitTextView) v.findViewById(
					ViewIds.wChange);
			holder.changeRateView = (FontFitTextView) v.findViewById(
					ViewIds.wChangeRate);
			holder.dealVolumeView = (FontFitTextView) v.findViewById(
					ViewIds.wDealVolume);
			holder.volumeView = (FontFitTextView) v.findViewById(
					ViewIds.wVolume);
			holder.headScroll = (ListViewHeadScroll) v.findViewById(
					ViewIds.linearHead);
			
			//layout columns vertical align to headcell
			
			//screen width and columnwidth
			
			Display display = activity.getWindowManager().getDefaultDisplay();
			// Recomputed on each fresh inflate and stored on the activity rather than locally, so
			// the activity holds the latest screen and column widths.
			activity.screenWidth = display.getWidth();
			
			float textSize = (activity.getResources()
					.getDimension(DimenResourceIds.q98_text_size));
			// The name cell is four text sizes plus 8 pixels wide and the rest of the screen is
			// split by four. For example, a text size of 20 px gives realWidth 88, and a 480 px
			// screen gives columnWidth (480 - 88) / 4 = 98, so the name cell plus four columns
			// fill the width.
			int realWidth = (int)((textSize)*4+8);
			activity.columnWidth = (activity.screenWidth-realWidth)
									/4;

			
			// Every cell gets the activity's itemHeight, so all parts of the row share one height.
			holder.headScroll.setLayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							activity.itemHeight));
			
			holder.relativeLayout.setLayoutParams(
							new LinearLayout.LayoutParams(
									realWidth,
									activity.itemHeight));
			
			// All nine value columns get the same columnWidth, which keeps the columns lined up
			// from row to row.
			holder.buyView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			holder.sellView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			holder.refPriceView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			holder.highView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			holder.lowView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			holder.changeView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			holder.changeRateView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			holder.dealVolumeView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			
			holder.volumeView.setLayoutParams(
							new LinearLayout.LayoutParams(
									activity.columnWidth,
									activity.itemHeight));
			
			
			// Storing the holder on the view lets a recycled row skip the lookups and sizing
			// above.
			v.setTag(holder);
			
		} else {
			
			v = convertView;
			// A recycled row keeps whatever text, colours and backgrounds it had, so everything
			// below must set them again.
			holder = (ItemHolder) v.getTag();
			
		}
		
		// update the entries in the cell
		CommodityData cdata = CommodityData.securitiesStore.get(
				activity.symbols.get(position));
		// cdata comes from the shared securities store, keyed by this row's symbol, and is passed
		// to formatVolume later.
		holder.stockNameView.setText(cdata.getName());
		holder.stockNameView.setTextColor(ColorPalette.defaultTextColor);
		if(activity.symbols.size()<position){
			quote = PortfolioManager.symbolCache.get(
					activity.symbols.get(
							0));
		}else{
			quote = PortfolioManager.symbolCache.get(
					activity.symbols.get(
							position));
		}

		// A recycled row may still carry the limit-price backgrounds set below, so all nine value
		// cells go back to transparent before colouring.
		holder.buyView.setBackgroundColor(0x00000000);
		holder.sellView.setBackgroundColor(0x00000000);
		holder.refPriceView.setBackgroundColor(0x00000000);
		holder.changeView.setBackgroundColor(0x00000000);
		holder.changeRateView.setBackgroundColor(0x00000000);
		holder.volumeView.setBackgroundColor(0x00000000);

		holder.highView.setBackgroundColor(0x00000000);
		holder.lowView.setBackgroundColor(0x00000000);

		holder.dealVolumeView.setBackgroundColor(0x00000000);
		// No cached quote for the symbol: the alert icon is hidden and every value cell shows
		// dashes in the neutral colour.
		if (quote == null) {
			holder.image.setVisibility(View.GONE);
			holder.buyView.setText("----");
			holder.sellView.setText("----");
			holder.refPriceView.setText("----");
			holder.changeView.setText("----");
			holder.changeRateView.setText("----");
			holder.volumeView.setText("----");

			holder.highView.setText("----");
			holder.lowView.setText("----");

			holder.dealVolumeView.setText("----");

			holder.buyView.setTextColor(ColorPalette.neutralColor);
			holder.sellView.setTextColor(ColorPalette.neutralColor);
			holder.refPriceView.setTextColor(ColorPalette.neutralColor);
			holder.changeView.setTextColor(ColorPalette.neutralColor);
			holder.changeRateView.setTextColor(ColorPalette.neutralColor);
			holder.volumeView.setTextColor(ColorPalette.neutralColor);

			holder.highView.setTextColor(ColorPalette.neutralColor);
			holder.lowView.setTextColor(ColorPalette.neutralColor);

			holder.dealVolumeView.setTextColor(ColorPalette.neutralColor);

		} else {
			// The quote is also published to the activity, so after a pass currentQuote holds the
			// quote of the last row bound.
			activity.currentQuote = quote.quoteHolder;	
			buyPrice = activity.currentQuote.getBidPrice();
			sellPrice = activity.currentQuote.getAskPrice();
			lastPrice = activity.currentQuote.getLastPrice();
			previousClose = activity.currentQuote.getRefClose();
			priceChange = lastPrice - previousClose;
			
			// Percentage change against the previous close. For example, a last price of 105 and a
			// close of 100 give a change of 5 and a rate of 5. A zero close makes this float
			// division yield infinity or NaN rather than throw.
			changeRate = priceChange * 100 / previousClose;
			
			volume = activity.currentQuote.getVolume();
			
			highPrice = activity.currentQuote.getHigh();
			lowPrice = activity.currentQuote.getLow();
			
			changeValue = activity.currentQuote.getLastPrice() - activity.currentQuote.getRefClose();
			dealVolume = activity.currentQuote.getLastVolume();
			
			referencePrice = activity.currentQuote.getRefClose(); 
			
			hasAlert = activity.currentQuote.isAlertFlag();
			holder.image.setVisibility(hasAlert ? View.VISIBLE : View.GONE);
			upLimit = activity.currentQuote.getLimitUp();
			downLimit = activity.currentQuote.getLimitDown();
			
			// Bid and ask get three decimals, so 12.5 becomes "12.500", before formatTruncate with
			// 5 is applied.
			buyText = String.format("%1.3f", buyPrice);
			sellText = String.format("%1.3f", sellPrice);
			buyText = Formatter.formatTruncate(buyText,5);
			sellText = Formatter.formatTruncate(sellText,5);
			
			// A zero bid shows dashes in the neutral colour. Otherwise the bid is red above the
			// reference close, the fall colour below it and blue when equal.
			if (buyPrice == 0.0){
				buyText = "----";
				holder.buyView.setTextColor(ColorPalette.neutralColor);
				}else{		
					if (buyPrice > referencePrice) {
						//Red
						holder.buyView.setTextColor(0xffff0000);
					} else if (buyPrice < referencePrice) {
						holder.buyView.setTextColor(ColorPalette.fallColor);
					} else {
						//Blue
						holder.buyView.setTextColor(0xff0000ff);
					}	
				}
			
			// Same rule for the ask price.
			if (sellPrice == 0.0){
				sellText = "----";
				holder.sellView.setTextColor(ColorPalette.neutralColor);
				}else{		
					if (sellPrice > referencePrice) {
						//Red
						holder.sellView.setTextColor(0xffff0000);
					} else if (sellPrice < referencePrice) {
						holder.sellView.setTextColor(ColorPalette.fallColor);
					} else {
						//Blue
						holder.sellView.setTextColor(0xff0000ff);
					}
				}
			// A zero last price means there are no trades yet, so all trade-derived fields show
			// dashes. In that branch refPriceText is left as it was set by the previous use of
			// this row.
			if (lastPrice == 0){
				
				lastText = "----";
				changeText = "----";
				changeRateText = "----";
				volumeText = "----";
				
				lowText = "----";
				highText = "----";
			
				changeValueText = "----";		
				
				dealVolumeText = "----";
				
				holder.refPriceView.setTextColor(ColorPalette.neutralColor);
				holder.changeView.setTextColor(ColorPalette.neutralColor);
				holder.changeRateView.setTextColor(ColorPalette.neutralColor);
				holder.highView.setTextColor(ColorPalette.neutralColor);
				holder.lowView.setTextColor(ColorPalette.neutralColor);
				
				holder.volumeView.setTextColor(ColorPalette.neutralColor);
				holder.dealVolumeView.setTextColor(ColorPalette.neutralColor);
				
				}else{
					
					// With trades, last and change get three decimals and the rate goes through
					// formatPercent. A zero volume or deal volume is first given dashes.
					lastText = String.format("%1.3f", lastPrice);
					changeText = String.format("%1.3f", priceChange);
					changeRateText = Formatter.formatPercent(changeRate, true, true);
					if (volume == 0){
						volumeText = "----";
					}else{
						volumeText = Formatter.formatWithUnits(volume,5);
					}
					if (dealVolume == 0){
						dealVolumeText = "----";
					}else{
						dealVolumeText = Formatter.formatWithUnits(dealVolume,5);
					}
						
					lowText = String.format("%1.3f", lowPrice);
					highText = String.format("%1.3f", highPrice);							
					changeValueText = String.format("%1.3f", changeValue);		
					refPriceText = String.format("%1.3f", referencePrice);
							
					// Volume cells take the highlight colour only when non-zero.
					if (volume != 0.0){
						holder.volumeView.setTextColor(ColorPalette.highlightColor);
					}else{
						holder.volumeView.setTextColor(ColorPalette.neutralColor);
					}
					if (dealVolume != 0.0){
						holder.dealVolumeView.setTextColor(ColorPalette.highlightColor);
					}else{
						holder.dealVolumeView.setTextColor(ColorPalette.neutralColor);
					}
						// The refPriceView cell shows the last price and shares one colour with
						// change and rate, chosen by the sign of the rate. A rise also prefixes
						// the change, so "1.500" becomes "+1.500". A NaN rate matches none of the
						// branches, so these cells keep their earlier colour.
						if (changeRate > 0) {
							//Red
							holder.refPriceView.setTextColor(0xffff0000);
							holder.changeView.setTextColor(0xffff0000); 
							holder.changeRateView.setTextColor(0xffff0000);
							changeText = "+" + changeText;
							changeValueText = "+" + changeValueText;
						} else if (changeRate < 0) {
							holder.refPriceView.setTextColor(ColorPalette.fallColor);
							holder.changeView.setTextColor(ColorPalette.fallColor);
							holder.changeRateView.setTextColor(ColorPalette.fallColor);
						} else if (changeRate == 0) {
							//blue
							holder.refPriceView.setTextColor(0xff0000ff);
							holder.changeView.setTextColor(0xff0000ff);
							holder.changeRateView.setTextColor(0xff0000ff);
						}
						
						// Exact float equality with a limit overrides the trend colour: white text
						// on red at the up limit, white on the fall colour at the down limit.
						if (lastPrice ==upLimit){
							holder.refPriceView.setTextColor(0xffffffff);
							holder.refPriceView.setBackgroundColor(0xffff0000);
						}else if (lastPrice ==downLimit){
							holder.refPriceView.setTextColor(0xffffffff);
							holder.refPriceView.setBackgroundColor(ColorPalette.fallColor);
						}
						
							// High and low are coloured against the reference close. When a price
							// is neither above nor below it, its text matches refPriceText,
							// formatted just above, and the cell turns blue.
							if (highPrice > referencePrice) {
								//Red
								holder.highView.setTextColor(0xffff0000);
							} else if (highPrice < referencePrice) {
								holder.highView.setTextColor(ColorPalette.fallColor);
							}else if(highText.equals(refPriceText)){
								//Blue
								holder.highView.setTextColor(0xff0000ff);
							}									
													
							if (lowPrice > referencePrice) {
								//Red
								holder.lowView.setTextColor(0xffff0000);
							} else if (lowPrice < referencePrice) {
								holder.lowView.setTextColor(ColorPalette.fallColor);
							}else if(lowText.equals(refPriceText)){
								//Blue
								holder.lowView.setTextColor(0xff0000ff);	
							}	
							
							
						// These limit checks run after the trend colours, so a high at the up
						// limit, a low at the down limit, or a bid or ask at either limit ends up
						// white on red or white on the fall colour.
						if (highPrice == upLimit){
							holder.highView.setTextColor(0xffffffff);
							holder.highView.setBackgroundColor(0xffff0000);
						} 
						if (lowPrice == downLimit){
								holder.lowView.setTextColor(0xffffffff);
								holder.lowView.setBackgroundColor(ColorPalette.fallColor);
						} 
						if (buyPrice == upLimit){
								holder.buyView.setTextColor(0xffffffff);
								holder.buyView.setBackgroundColor(0xffff0000);
							} 
						if (buyPrice == downLimit){
								holder.buyView.setTextColor(0xffffffff);
								holder.buyView.setBackgroundColor(ColorPalette.fallColor);
						}
						if (sellPrice == upLimit){
								holder.sellView.setTextColor(0xffffffff);
								holder.sellView.setBackgroundColor(0xffff0000);
							} 
						if (sellPrice == downLimit){
							    holder.sellView.setTextColor(0xffffffff);
								holder.sellView.setBackgroundColor(ColorPalette.fallColor);
						} 
						
						buyText = Formatter.formatTruncate(buyText,5);
						sellText = Formatter.formatTruncate(sellText,5);					
						
						lastText = Formatter.formatTruncate(lastText,5);		
						highText = Formatter.formatTruncate(highText,5);		
						lowText = Formatter.formatTruncate(lowText,5);
						
						lastText = Formatter.formatTruncate(lastText,5);
						changeText = Formatter.formatTruncate(changeText,5);
						// formatVolume replaces the volume texts chosen above, dashes included,
						// using the commodity record, and its result is what the row shows.
						volumeText = Formatter.formatVolume(cdata, volume);
						dealVolumeText = Formatter.formatVolume(cdata, dealVolume);
				}
					// "%1.2f" produces two decimals such as "0.00", so the comparisons use "0.00"
					// and "-0.00".
					if (String.format("%1.2f", changeRate).equals("0.00") || String.format("%1.2f", changeRate).equals("-0.00")){
						// This check runs in both branches, after all other rate colouring. A rate
						// of 0.004 prints as "0.00", so a rate cell made red above turns blue
						// here.
						holder.changeRateView.setTextColor(0xff0000ff);
					}
					
					//set data
					holder.buyView.setText(buyText);
					holder.sellView.setText(sellText);
					//Last Price
					holder.refPriceView.setText(lastText);		
					//Highest
					holder.highView.setText(highText);
					//Lowest
					holder.lowView.setText(lowText);					
									
					//change
					holder.changeView.setText(changeText);
					//changeRate
					holder.changeRateView.setText(changeRateText);
					//VOLUME					
					holder.volumeView.setText(volumeText);		
					
					holder.dealVolumeView.setText(dealVolumeText);
		}	
		
		//listviewHeadScroll: keep the row's scrollable part in line with the header
		
		ViewGroup layout = (ViewGroup) ((ViewGroup) v).getChildAt(1);
		
		// Child 1 of the row root is the scrolling container and its child 0 is the strip that
		// moves; this depends on that child order in the row layout.
		View group = layout.getChildAt(0);

		int currentScrollX = activity.headScroll.getScrollX();
		
		// A recycled row keeps its old scroll offset. Moving it to the header's current scrollX
		// keeps its columns under the header, and the check avoids scrolling when the offsets
		// already match.
		if (group.getScrollX() != currentScrollX) {
			group.scrollTo(activity.headScroll.getScrollX(), 0);
		}
		
		v.setTag(holder);
		int Height = v.getHeight(); 
		
		return v;
		
	}
	
}
