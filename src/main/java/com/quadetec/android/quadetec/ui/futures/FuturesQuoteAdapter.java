/*
 * Builds one row per watched code, taking the name from CommodityData.securitiesStore and the
 * quote from PortfolioManager.symbolCache under the same code. getView inflates a row or reuses a
 * recycled one, sizes its columns from the screen width, then fills each quote column with a text
 * and a color. Each color compares a price with the reference close and the limit prices. The
 * screen width, column width and current quote record are written back to the host fragment, and
 * each row's sideways scroll is matched to the host's header scroll. The working numbers and
 * strings are adapter fields shared by all rows.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

/**
 * Adapter for the futures watch list: one row per entry of host.selectedCodes, with quote fields shown
 * in columns that scroll sideways under a shared header.
 */
class FuturesQuoteAdapter extends BaseAdapter {
	    final FuturesQuoteFragment host;
		private LayoutInflater inflater;
		/**
		 * Per-row working values: every getView call overwrites them, so they hold only the row
		 * most recently filled.
		 */
		float buyPrice;
		float sellPrice;
		String buyText;
		String sellText;
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry quote;
		float lastPrice;
		float prevClose;
		float priceChange;
		float changeRate;
		float volume;
		float highPrice;
		float lowPrice;
		float changeAmount;
		float dealVolume;
		float referencePrice;
		boolean suspended;
		float limitUp;
		float limitDown;
		
		/**
		 * Display strings built from the values above, where "----" marks a missing value.
		 */
		String lastText;
		String changeText;
		String changeRateText;
		String volumeText;
		String highText;
		String lowText;
		String changeAmountText;
		String dealVolumeText;
		String referenceText;
		
		/**
		 * Holder of the row being filled; it is reassigned on each getView call, from a new
		 * ViewHolder or from the recycled view's tag.
		 */
		private ViewHolder holder;
		
		FuturesQuoteAdapter(FuturesQuoteFragment fragment, Context context) {
			host = fragment;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The row count follows host.selectedCodes, so that list must be changed before
			// notifyDataSetChanged is called.
			return host.selectedCodes.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position itself rather than row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A null convertView means there is no recycled row, so the layout is inflated and
			// each column view is looked up once and kept in a ViewHolder.
			if (convertView == null) {
				holder = new ViewHolder(this);
				view = inflater.inflate(com.quadetec.android.resources.LayoutIds.layout_watchlist_item_future, null);
				holder.rowLayout = (RelativeLayout)view.findViewById(com.quadetec.android.resources.ViewIds.relatelay);
				holder.icon = (ImageView)view.findViewById(com.quadetec.android.resources.ViewIds.img);
				holder.stockNameView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wStockName);
				holder.statusView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wStatus);
				holder.buyView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wBuy);
				holder.sellView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wSell);
				holder.refPriceView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wRefPrice);
				holder.highView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wheight);
				holder.lowView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wlow);
				holder.changeView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wChange);
				holder.changeRateView = (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wChangeRate);   
				holder.dealVolumeView =  (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wDealVolume);  
				holder.volumeView =  (FontFitTextView)view.findViewById(com.quadetec.android.resources.ViewIds.wVolume);	
				holder.headScroll = (ListViewHeadScroll)view.findViewById(com.quadetec.android.resources.ViewIds.linearHead);
				
				// Widths are recomputed on each inflation and stored on the host. The fixed name
				// column is four text sizes plus 8 px, and the rest is split three ways with
				// integer division. Example: a 1080 px screen with a 40 px text size gives
				// fixedWidth 168 and columnWidth (1080 - 168) / 3 = 304.
				host.screenWidth = host.getActivity().getWindowManager().getDefaultDisplay().getWidth();
				int fixedWidth = (int)(host.getResources().getDimension(com.quadetec.android.resources.DimenResourceIds.q98_text_size)*4 + 2*4); 
				host.columnWidth = (host.screenWidth - fixedWidth)/3;
				
				holder.headScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				holder.rowLayout.setLayoutParams(new LayoutParams(fixedWidth, LayoutParams.MATCH_PARENT));
				// Every data column gets the same computed width, so three of them fill the screen
				// beside the fixed column.
				holder.statusView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.buyView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.sellView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.refPriceView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.highView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.lowView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.changeView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.changeRateView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.dealVolumeView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				holder.volumeView.setLayoutParams(new LayoutParams(host.columnWidth, LayoutParams.MATCH_PARENT));
				// The holder is kept as the view's tag so later calls with this recycled view skip
				// the lookups above.
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// A code with no entry in CommodityData.securitiesStore leaves the row showing
			// whatever the recycled view last held, since only the non-null branch writes to it.
			String symbol = host.selectedCodes.get(position);
			CommodityData data = CommodityData.securitiesStore.get(symbol);
			if (data != null) {
					// The base text size is restored only when the recycled view is switching to a
					// different name. When the name is unchanged, the size already on the view is
					// left as it is.
					if (!holder.stockNameView.getText().equals(data.getName())) {
						holder.stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								host.getResources().getDimension(com.quadetec.android.resources.DimenResourceIds.q98_text_size));	
					}
					holder.stockNameView.setText(data.getName());
	     			holder.stockNameView.setTextColor(Color.BLUE);

					// A null quote means the code has no entry in PortfolioManager.symbolCache
					// yet.
					if(host.selectedCodes.size()<position)
					quote = PortfolioManager.symbolCache.get(host.selectedCodes.get(0));
					else quote = PortfolioManager.symbolCache.get(host.selectedCodes.get(position));
					// Backgrounds are cleared first because the limit checks below paint
					// backgrounds, and a recycled view would otherwise keep the previous row's
					// highlight.
					holder.statusView.setBackgroundColor(Color.TRANSPARENT);
					holder.buyView.setBackgroundColor(Color.TRANSPARENT);
					holder.sellView.setBackgroundColor(Color.TRANSPARENT);
					holder.refPriceView.setBackgroundColor(Color.TRANSPARENT);
					holder.highView.setBackgroundColor(Color.TRANSPARENT);
					holder.lowView.setBackgroundColor(Color.TRANSPARENT);
					holder.changeView.setBackgroundColor(Color.TRANSPARENT);
					holder.changeRateView.setBackgroundColor(Color.TRANSPARENT);
					holder.dealVolumeView.setBackgroundColor(Color.TRANSPARENT);
					holder.volumeView.setBackgroundColor(Color.TRANSPARENT);
					// When several flags are set, the status text follows a fixed precedence: stop
					// flag first, then price flag, then special trail. No flag, or no quote, gives
					// an empty status.
					if(quote == null){
						holder.statusView.setText("");
					} else if(quote != null &&(quote.quoteHolder.isSpecialTrail() || quote.quoteHolder.isStopFlag() || quote.quoteHolder.isPriceFlag())){
						holder.statusView.setTextColor(Color.BLUE);
						
						if(quote.quoteHolder.isStopFlag()){
							holder.statusView.setText(host.getResources().getString(com.quadetec.android.resources.ResourceIds2.stop));
						} else if(quote.quoteHolder.isPriceFlag()){
							holder.statusView.setText(host.getResources().getString(com.quadetec.android.resources.ResourceIds2.special_no_delete));
						} else if(quote.quoteHolder.isSpecialTrail()){
							holder.statusView.setText(host.getResources().getString(com.quadetec.android.resources.ResourceIds2.special_trail));
						}
					} else if(quote != null && !quote.quoteHolder.isSpecialTrail() && !quote.quoteHolder.isStopFlag() && !quote.quoteHolder.isPriceFlag()){
						holder.statusView.setText("");
					}
					if (host.itemCount.size() > 0) {
						// The status column is shown only while host.itemCount is non-empty, and
						// it collapses otherwise.
						holder.statusView.setVisibility(View.VISIBLE);
					} else if (host.itemCount.size() ==0) {
						holder.statusView.setVisibility(View.GONE);
					}
					
					
					//init the item
					if (quote == null) {
						// Without a quote, all nine quote columns show "----" in the no-data
						// color.
						holder.buyView.setText("----");
						holder.sellView.setText("----");
						holder.refPriceView.setText("----");
						holder.changeView.setText("----");
						holder.changeRateView.setText("----");
						holder.volumeView.setText("----");
						holder.highView.setText("----");
						holder.lowView.setText("----");
						holder.dealVolumeView.setText("----");
						
						holder.buyView.setTextColor(ColorPalette.noDataColor);
						holder.sellView.setTextColor(ColorPalette.noDataColor);
						holder.refPriceView.setTextColor(ColorPalette.noDataColor);
						holder.changeView.setTextColor(ColorPalette.noDataColor);
						holder.changeRateView.setTextColor(ColorPalette.noDataColor);
						holder.volumeView.setTextColor(ColorPalette.noDataColor);
						holder.highView.setTextColor(ColorPalette.noDataColor);
						holder.lowView.setTextColor(ColorPalette.noDataColor);
						holder.dealVolumeView.setTextColor(ColorPalette.noDataColor);
						
					} else {
						//the items which have quote
						host.stockRecord = quote.quoteHolder;
						// The quote holder has just been stored on the host as stockRecord, and
						// every field below is read from it.
						buyPrice = host.stockRecord.getBidPrice();
						sellPrice = host.stockRecord.getAskPrice();
						lastPrice = host.stockRecord.getLastPrice();
						prevClose = host.stockRecord.getRefClose();
						priceChange = lastPrice - prevClose;

						// Percent change against the reference close. Example: last 102.5 and
						// reference 100 give change 2.5 and rate 2.5. With a reference of 0 the
						// float division yields Infinity or NaN rather than throwing.
						changeRate = 100 * priceChange / prevClose;
						volume = host.stockRecord.getVolume();
						highPrice = host.stockRecord.getHigh();
						lowPrice = host.stockRecord.getLow();
						changeAmount = host.stockRecord.getLastPrice() - host.stockRecord.getRefClose();
						dealVolume = host.stockRecord.getLastVolume();
						referencePrice = host.stockRecord.getRefClose();
						suspended = host.stockRecord.isSuspended();
						limitUp = host.stockRecord.getLimitUp();
						limitDown = host.stockRecord.getLimitDown();
						// Bid and ask are formatted to three decimals and passed to
						// Formatter.formatTruncate with width 5. A zero price then replaces the
						// text with "----".
						buyText = String.format("%1.3f",buyPrice);
						buyText = Formatter.formatTruncate(buyText, 5);
						sellText = String.format("%1.3f",sellPrice);
						sellText = Formatter.formatTruncate(sellText, 5);
						// A price of 0 means no bid. Otherwise the text is red above the reference
						// close, downColor below it and blue when equal, and the ask uses the same
						// rule.
						if (buyPrice ==0) {
							buyText = "----";
							holder.buyView.setTextColor(ColorPalette.noDataColor);
						} else if (buyPrice > referencePrice) {
							holder.buyView.setTextColor(Color.RED);
						} else if (buyPrice < referencePrice) {
							holder.buyView.setTextColor(ColorPalette.downColor);
						} else {
							holder.buyView.setTextColor(Color.BLUE);
						}
						if (sellPrice ==0) {
							sellText = "----";
							holder.sellView.setTextColor(ColorPalette.noDataColor);
						} else if (sellPrice > referencePrice) {
							holder.sellView.setTextColor(Color.RED);
						} else if (sellPrice < referencePrice) {
							holder.sellView.setTextColor(ColorPalette.downColor);
						} else {
							holder.sellView.setTextColor(Color.BLUE);
						}
						// A zero last price marks every trade-derived column as empty with "----"
						// and the no-data color. Bid and ask keep what was set above.
						if(lastPrice==0) {
							lastText = "----";
							changeText = "----";
							changeRateText = "----";
							volumeText = "----";
							highText = "----";
							lowText = "----";
							changeAmountText = "----";
							dealVolumeText = "----";
							holder.refPriceView.setTextColor(ColorPalette.noDataColor);
							holder.changeView.setTextColor(ColorPalette.noDataColor);
							holder.changeRateView.setTextColor(ColorPalette.noDataColor);
							holder.highView.setTextColor(ColorPalette.noDataColor);
							holder.lowView.setTextColor(ColorPalette.noDataColor);
							holder.volumeView.setTextColor(ColorPalette.noDataColor);
							holder.dealVolumeView.setTextColor(ColorPalette.noDataColor);
						} else {
							lastText = String.format("%1.3f",lastPrice);
							changeText = String.format("%1.3f",priceChange);
							changeRateText = Formatter.formatPercent(changeRate, true, true);
							
							// These volume texts are replaced near the end of this branch by
							// Formatter.formatVolume, so here zero only decides the color chosen
							// below.
							if(volume==0){
								volumeText = "----";
							}else  volumeText = Formatter.formatWithUnits(volume, 5);
							if(dealVolume == 0){
								dealVolumeText = "----";
							}else  dealVolumeText = Formatter.formatWithUnits(dealVolume, 5);
							
							lowText = String.format("%1.3f",lowPrice);
							highText = String.format("%1.3f",highPrice);
							changeAmountText = String.format("%1.3f",changeAmount);
							
							referenceText= String.format("%1.3f", referencePrice);
							
							if(volume!=0) {
								holder.volumeView.setTextColor(ColorPalette.volumeColor);
							} else {
								holder.volumeView.setTextColor(ColorPalette.noDataColor);
							}
							if(dealVolume!=0) {
								holder.dealVolumeView.setTextColor(ColorPalette.volumeColor);
							} else {
								holder.dealVolumeView.setTextColor(ColorPalette.noDataColor);
							}
							int wQuant = 5;
							if(suspended) {
								holder.icon.setVisibility(View.GONE);
							} else {
								holder.icon.setVisibility(View.GONE);
							}
							//compare the price which between last price and prev_close
							if(changeRate>0) {
								
								// A positive change colors last, change and rate red and prefixes
								// "+" to the change texts. A negative change uses downColor, and
								// its formatted text already carries the minus sign. Zero is blue.
								holder.refPriceView.setTextColor(Color.RED);
								holder.changeView.setTextColor(Color.RED);
								holder.changeRateView.setTextColor(Color.RED);
								changeText = "+" + changeText;
								changeAmountText ="+" + changeAmountText;
							} else if (changeRate<0) {
								holder.refPriceView.setTextColor(ColorPalette.downColor);
								holder.changeView.setTextColor(ColorPalette.downColor);
								holder.changeRateView.setTextColor(ColorPalette.downColor);
							} else if (changeRate==0) {
								holder.refPriceView.setTextColor(Color.BLUE);
								holder.changeView.setTextColor(Color.BLUE);
								holder.changeRateView.setTextColor(Color.BLUE);
							}
							
							// Exact float equality with a limit price overrides the change color
							// with white text on red for the up limit or downColor for the down
							// limit.
							if(lastPrice==limitUp) {
								holder.refPriceView.setTextColor(Color.WHITE);
								holder.refPriceView.setBackgroundColor(Color.RED);
							} else if(lastPrice==limitDown) {
								holder.refPriceView.setTextColor(Color.WHITE);
								holder.refPriceView.setBackgroundColor(ColorPalette.downColor);
							}
							
							//compare the high and low prices with the reference price
							if(highPrice>referencePrice) {
								// High and low are colored against the reference close like bid
								// and ask. In the equal case, blue is set only after the
								// three-decimal texts also match.
								holder.highView.setTextColor(Color.RED);
							} else if (highPrice<referencePrice) {
								holder.highView.setTextColor(ColorPalette.downColor);
							} else {
								if(highText.equals(referenceText))
									holder.highView.setTextColor(Color.BLUE);
							}
							
							if(lowPrice>referencePrice) {
								holder.lowView.setTextColor(Color.RED);
							} else if (lowPrice<referencePrice) {
								holder.lowView.setTextColor(ColorPalette.downColor);
							} else{
								if(lowText.equals(referenceText))
									holder.lowView.setTextColor(Color.BLUE);
							}
							// These limit checks run after the reference comparison so they take
							// priority. High at the down limit and low at the up limit are checked
							// too, and a later match overrides an earlier one.
							if(highPrice==limitUp) {
								holder.highView.setTextColor(Color.WHITE);
								holder.highView.setBackgroundColor(Color.RED);
							} 
								
							if(lowPrice==limitDown) {
								holder.lowView.setTextColor(Color.WHITE);
								holder.lowView.setBackgroundColor(ColorPalette.downColor);	
							} 
							if(highPrice==limitDown) {
								holder.highView.setTextColor(Color.WHITE);
								holder.highView.setBackgroundColor(ColorPalette.downColor);
							}
							if(lowPrice==limitUp) {
								holder.lowView.setTextColor(Color.WHITE);
								holder.lowView.setBackgroundColor(Color.RED);	
							}
							
							//mark buy and sell prices that reach the price limits
							if(buyPrice==limitUp) {
								// Bid and ask on a limit also get white text on the limit
								// background, replacing the colors chosen near the top of this
								// branch.
								holder.buyView.setTextColor(Color.WHITE);	
								holder.buyView.setBackgroundColor(Color.RED);
							}
							if(buyPrice==limitDown) {
								holder.buyView.setTextColor(Color.WHITE);
								holder.buyView.setBackgroundColor(ColorPalette.downColor);
							}
							if(sellPrice==limitUp) {
								holder.sellView.setTextColor(Color.WHITE);
								holder.sellView.setBackgroundColor(Color.RED);
							}
							if(sellPrice==limitDown) {
								holder.sellView.setTextColor(Color.WHITE);
								holder.sellView.setBackgroundColor(ColorPalette.downColor);
							}
							
							// Price texts get a final formatTruncate at width 5, and both volume
							// texts are rebuilt from the commodity data by Formatter.formatVolume.
							buyText = Formatter.formatTruncate(buyText, wQuant);
							sellText = Formatter.formatTruncate(sellText, wQuant);
							lastText = Formatter.formatTruncate(lastText, wQuant);
							highText = Formatter.formatTruncate(highText, wQuant);
							lowText = Formatter.formatTruncate(lowText, wQuant);
							lastText = Formatter.formatTruncate(lastText, wQuant);
							changeText = Formatter.formatTruncate(changeText, wQuant);
							volumeText = Formatter.formatVolume(data, volume);
							dealVolumeText = Formatter.formatVolume(data, dealVolume);
						}
						// A rate that rounds to zero at two decimals is shown blue, overriding red
						// or downColor. Example: last 100.004 against reference 100 gives 0.004,
						// which formats as "0.00". This check also runs when the last price is 0.
						if(String.format("%1.2f", changeRate).equals("0.00")  ||  String.format("%1.2f", changeRate).equals("-0.00")){
							holder.changeRateView.setTextColor(Color.BLUE);
						}
						
						holder.buyView.setText(buyText);
						holder.sellView.setText(sellText);
						// The column held in refPriceView shows the last price text, not the
						// reference close.
						holder.refPriceView.setText(lastText);
						holder.highView.setText(highText);
						holder.lowView.setText(lowText);
						holder.changeView.setText(changeText);
						holder.changeRateView.setText(changeRateText);
						// The volume view gets volumeText and the deal-volume view gets
						// dealVolumeText.
						holder.volumeView.setText(volumeText);
						holder.dealVolumeView.setText(dealVolumeText);
					}
					// The row's second child holds the sideways-scrolled columns. Its first child
					// is scrolled to the host header's offset so a recycled row lines up with the
					// header.
					ViewGroup vg =(ViewGroup)view ;
					ViewGroup item = (ViewGroup)vg.getChildAt(1);
					View child = item.getChildAt(0);
					int scrlx = host.headScroll.getScrollX();
					int childScrx = child.getScrollX();
					if(childScrx!=scrlx) child.scrollTo(host.headScroll.getScrollX(), 0);
					
					// The same holder is stored again as the tag, so the view keeps pointing at
					// it.
					view.setTag(holder);
					int itemH = view.getHeight();
			}
			return view;
		}

	}
