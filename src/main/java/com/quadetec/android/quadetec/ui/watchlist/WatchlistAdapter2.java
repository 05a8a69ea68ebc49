/*
 * Adapter that draws watchlist rows and, as a scroll listener, drives quote paging. The row count
 * and commodity ids come from WatchListPageView. Names come from CommodityData.securitiesStore or
 * Sector.sectorsById, and prices come from PortfolioManager.symbolCache. Per-row values live in
 * instance fields (holder, currentQuote, parsed prices and texts) that are set while one row is
 * bound and cleared afterwards, so rows are bound strictly one after another. While a scroll is
 * under way, getView shows placeholders. When scrolling stops, the visible rows are rebound, a
 * page of quotes is requested and, at the last row, more data is loaded.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.R;

import java.util.List;

public class WatchlistAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener {
	private LayoutInflater inflater;
	/**
	 * True from the start of a touch or fling scroll until the next idle state; getView then shows
	 * "----" instead of prices.
	 */
	boolean scrollBusy;
	/**
	 * Selects the column layout. 1 shows price, change and change percent, plus low, high and
	 * volume when the row has the extra columns. Any other value puts high, low and volume in the
	 * first three columns.
	 */
	int sortMode;

	WatchListPageView dataSource;
	/**
	 * Row count seen at the last notifyDataSetChanged; a different count forces a full relayout,
	 * an equal one only rebinds visible rows.
	 */
	private int lastCount;
	/**
	 * Holder of the row being bound. It is reassigned before each bind, so bindName, bindPrices
	 * and applyRowColors write into whichever row was set last.
	 */
	WatchlistViewHolder holder;
	/**
	 * Quote of the row being bound; it is nulled after each row so a previous row's quote is never
	 * reused.
	 */
	PortfolioEntry currentQuote;
	/**
	 * Indexed by row position like the data source; read only when useAltNames is set, to look up
	 * a Sector for the row.
	 */
	public List symbols;
	/**
	 * When true, a Sector found for the row's symbol supplies the displayed name in place of the
	 * commodity name.
	 */
	public boolean useAltNames;

	/**
	 * Scratch values for the row being bound; getView nulls all of them after every row.
	 */
	Integer volume;
	Float lastPrice;
	Float priceChange;
	Float changePercent;

	Float upLimit;
	Float downLimit;
	Float highPrice;
	Float lowPrice;
	Float prevClose;

	WatchlistAdapter2(WatchListPageView dataSource) {
		this.dataSource = dataSource;
		this.inflater = LayoutInflater.from(dataSource.activity);
	}

	
	@Override
	public int getCount() {
		return dataSource.getCount();
	}

	/**
	 * Always null; rows are resolved by position through the data source and the caches instead of
	 * through this adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Formatted texts for the row being bound; they are also cleared at the end of getView.
	 */
	String lastPriceText;
	String highText;
	String changeText;
	String changePercentText;
	String lowText;
	String volumeText;

	@Override
	public View getView(int index, View view, ViewGroup parents) {
		// A new view gets a fresh holder stored as its tag, and a recycled view reuses its tag.
		// Either way, holder points at the row being returned.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_watchlist_item_p, null);

			holder = new WatchlistViewHolder(this);
			holder._name = (TextView) view.findViewById(R.id.WL2_TextView01);
			holder._field2 = (TextView) view.findViewById(R.id.WL2_TextView02);
			holder._field3 = (TextView) view.findViewById(R.id.WL2_TextView03);
			holder._field4 = (TextView) view.findViewById(R.id.WL2_TextView04);
			holder._field5 = (TextView) view.findViewById(R.id.WL2_TextView05);
			holder._field6 = (TextView) view.findViewById(R.id.WL2_TextView06);
			holder._field7 = (TextView) view.findViewById(R.id.WL2_TextView07);
			holder._row = view.findViewById(R.id.WL2_View01);
			view.setTag(holder);
		} else {
			holder = (WatchlistViewHolder) view.getTag();
		}

		// Colors and sizes are reset first because a recycled view keeps what a previous row set,
		// such as a limit-up background.
		applyRowColors();
		bindName(index);
		// Positions at or past the data source's count get no lookup; currentQuote then stays null
		// and the row shows placeholders.
		if (dataSource.getCount() > index)
			currentQuote = PortfolioManager.symbolCache
					.get(dataSource.getCommodityId(index));

		if (currentQuote != null) {
			// While scrolling, every value column shows "----"; real values appear when
			// onScrollStateChanged rebinds the rows on idle.
			if (scrollBusy) {


				holder._field2.setText("----");
				holder._field3.setText("----");
				holder._field4.setText("----");
				// Only views that contain _field6 have the fifth to seventh columns filled; the
				// same null check guards them throughout.
				if (holder._field6 != null) {
					holder._field5.setText("----");
					holder._field6.setText("----");
					holder._field7.setText("----");
				}

			}else{
				bindPrices(index);
			}
		} else {

			holder._field2.setText("----");
			holder._field3.setText("----");
			holder._field4.setText("----");
			if (holder._field6 != null) {
				holder._field5.setText("----");
				holder._field6.setText("----");
				holder._field7.setText("----");
			}

		}

		// Every scratch field is cleared so the next row cannot pick up this row's values.
		prevClose = null;
		lowPrice = null;
		highPrice = null;
		downLimit = null;
		upLimit = null;
		changePercent = null;
		priceChange = null;
		lastPrice = null;
		volumeText = null;
		lowText = null;
		changePercentText = null;
		changeText = null;
		highText = null;
		lastPriceText = null;
		volume = null;

		currentQuote = null;

		return view;
	}


		/**
		 * Changes which columns bindPrices fills; visible rows keep their layout until they are
		 * bound again.
		 */
		public void setSortMode(int flag) {
		sortMode = flag;
	}
	
	/**
	 * Name rule: a Sector display name when useAltNames is set and one exists. Otherwise it uses
	 * the commodity name, or the exchange when the code is "US". With no commodity and useAltNames
	 * off, it uses the id's text before the first colon, e.g. "AAA:BBB" gives "AAA".
	 */
	private void bindName(int index) {
		CommodityData commodity = null;
		if (dataSource.getCount() > index)
			commodity = CommodityData.securitiesStore.get(dataSource
					.getCommodityId(index));

		if (commodity != null) {
			if (useAltNames) {
				Sector sector = Sector.sectorsById.get(symbols.get(index));
				if (sector != null) {
					holder._name.setText(sector.getDisplayName());
				} else {
					// compareTo equal to 0 means the code string is exactly "US".
					if (commodity.getCode().toString().compareTo("US") == 0) {
						holder._name.setText(commodity.getExchange().toString());
					} else {
						holder._name.setText(commodity.getName().toString());
					}
				}
			}else{
				if (commodity.getCode().toString().compareTo("US") == 0) {
					holder._name.setText(commodity.getExchange().toString());
				} else {
					holder._name.setText(commodity.getName().toString());
				}
			}
		} else {
			if (useAltNames) {
				Sector sector = Sector.sectorsById.get(symbols.get(index));
				if (sector != null) {
					holder._name.setText(sector.getDisplayName());
				}
			}else{
				holder._name.setText(dataSource.getCommodityId(index)
						.split(":")[0]);
			}
		}

	}

	/**
	 * Fills the value columns for one row from currentQuote, looking it up by row id when it is
	 * not already set. currentQuote is cleared on exit so the next call looks it up again.
	 */
	private void bindPrices(int index) {

		if((currentQuote == null) && (dataSource.getCount() > index)){
			currentQuote = PortfolioManager.symbolCache.get(dataSource.getCommodityId(index));
		}
		// The name is set again here, so rows rebound from refreshVisibleRows or a scroll stop
		// also show current names.
		bindName(index);
		if(currentQuote != null){

			CommodityData commodity = CommodityData.securitiesStore
					.get(currentQuote.getKey());

			boolean isIndex = false;

			// Index and market-index products pass true to the Formatter calls, which select index
			// formatting.
			if(commodity != null && (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex ))
				isIndex = true;

			// Quotes with code "HK" use formatPriceShort and formatSignedFloat; all others use
			// formatPriceFloat and formatSignedChange.
			boolean isHongKong = currentQuote.getCode().equals("HK");

			lastPrice = currentQuote.quoteHolder.getLastPrice();
			prevClose = currentQuote.quoteHolder.getRefClose();

			// Change and percent come from the last price and the reference close. For example,
			// last 10.5 and close 10.0 give a change of 0.5 and 5.0 percent. A zero close makes
			// the percent infinite or NaN, which is shown as "----".
			priceChange = Float.valueOf(lastPrice - prevClose);
			changePercent = Float.valueOf(priceChange * 100 / prevClose);



			if(sortMode == 1){

				upLimit = currentQuote.quoteHolder.getLimitUp();
				downLimit = currentQuote.quoteHolder.getLimitDown();

				// A zero last price shows "----" for price, change and percent and leaves the
				// default colors from applyRowColors.
				if (lastPrice == 0) {
					lastPriceText = "----";
					changeText = "----";
					changePercentText = "----";
				} else {
					// The price cell's text size comes from Formatter.precisionForPrice for this
					// price and index flag.
					holder._field2.setTextSize(Formatter
							.precisionForPrice(lastPrice.floatValue(),
									isIndex));


					if (isHongKong) {
						lastPriceText = Formatter
								.formatPriceShort(lastPrice.floatValue(),
										isIndex);

					} else {
						lastPriceText = Formatter
								.formatPriceFloat(lastPrice.floatValue(),
										isIndex);
					}

					// Float.compareTo compares by value, so the cell is highlighted only when the
					// last price equals the limit-up or limit-down price exactly.
					if (lastPrice.compareTo(upLimit) == 0) {
						holder._field2.setBackgroundColor(ColorPalette.upColor);
						holder._field2.setTextColor(ColorPalette.limitTextColor);
					} else if (lastPrice.compareTo(downLimit) == 0) {
						holder._field2.setBackgroundColor(ColorPalette.downColor);
						holder._field2.setTextColor(ColorPalette.limitTextColor);
					} 

					if (changePercent.isInfinite() || changePercent.isNaN()) {
						changePercentText = "----";
					} else {
						// One decimal, with a plus sign only above zero: 5.0 gives "+5.0%", -2.34
						// gives "-2.3%", 0 gives "0.0%".
						if (changePercent > 0) {
							changePercentText = '+'
									+ String.format("%1.1f", changePercent)
									+ '%';
						} else {
							changePercentText = String.format("%1.1f",
									changePercent) + '%';
						}
					}

					


					// The change cell's text size comes from Formatter.precisionForVolume applied
					// to the change.
					holder._field3.setTextSize(Formatter
							.precisionForVolume(priceChange.floatValue(),
									isIndex));
					if (isHongKong) {
						changeText = Formatter.formatSignedFloat(
								priceChange.floatValue(), isIndex);

					} else {
						changeText = Formatter.formatSignedChange(priceChange
								.floatValue());
					}

					// A zero change keeps the default text color, so only rises and falls are
					// colored.
					if (priceChange > 0) {
						holder._field3.setTextColor(ColorPalette.upColor);
						holder._field4.setTextColor(ColorPalette.upColor);
					} else if (priceChange < 0) {
						holder._field3.setTextColor(ColorPalette.downColor);
						holder._field4.setTextColor(ColorPalette.downColor);
					}
				}


				holder._field2.setText(lastPriceText);
				holder._field3.setText(changeText);
				holder._field4.setText(changePercentText);

				// The extra columns show low, high and volume; a zero value shows "----" and keeps
				// the default color.
				if (holder._field6 != null) {

					highPrice = currentQuote.quoteHolder.getHigh();
					
					// Volume is cast to int before the zero check and formatting.
					volume = (int) currentQuote.quoteHolder.getVolume();
					lowPrice = currentQuote.quoteHolder.getLow();
					
					
					if (lowPrice == 0) {
						lowText = "----";
					} else {
						lowText = Formatter.formatWithUnits(lowPrice, 5);
						holder._field5.setTextColor(ColorPalette.valueColor);
					}
					holder._field5.setText(lowText);
					if (highPrice == 0) {
						highText = "----";
					} else {
						highText = Formatter.formatWithUnits(highPrice, 5);
						holder._field6.setTextColor(ColorPalette.valueColor);
					}
					holder._field6.setText(highText);
					if (volume == null || volume == 0) {
						holder._field7.setText("----");
					} else {
						volumeText = Formatter.formatTime(volume);
						holder._field7.setText(volumeText);
					}
				}

			}else{

				
				// Any mode other than 1 puts high, low and volume into the first three columns,
				// with no change or limit coloring.
				highPrice = currentQuote.quoteHolder.getHigh();
				volume = (int) currentQuote.quoteHolder.getVolume();
				lowPrice = currentQuote.quoteHolder.getLow();
				
				
				if (highPrice == 0) {
					highText = "----";
				} else {
					highText = Formatter.formatWithUnits(highPrice, 5);
					holder._field2.setTextColor(ColorPalette.valueColor);
				}
				holder._field2.setText(highText);
				if (lowPrice == 0) {
					lowText = "----";
				} else {
					lowText = Formatter.formatWithUnits(lowPrice, 5);
					holder._field3.setTextColor(ColorPalette.valueColor);
				}
				holder._field3.setText(lowText);
				if (volume == null || volume == 0) {
					holder._field4.setText("----");
				} else {
					volumeText = Formatter.formatTime(volume);
					holder._field4.setText(volumeText);
				}

				
			}
		}else{	
			// Without a quote and with useAltNames set, the name becomes the Sector name, or
			// "----" when none is found.
			if (useAltNames) {
				Sector sector = Sector.sectorsById.get(symbols.get(index));
				if (sector != null) {
					holder._name.setText(sector.getDisplayName());
				} else {
					holder._name.setText("----");
				}
			}
			
			
			holder._field2.setText("----");
			holder._field3.setText("----");
			holder._field4.setText("----");
			if (holder._field6 != null) {
				holder._field5.setText("----");
				holder._field6.setText("----");
				holder._field7.setText("----");
			}
		}
		currentQuote = null;
	}

	/**
	 * Restores default background and text colors on every cell of the current holder and size 17
	 * on the first two columns. This undoes limit highlights and computed sizes left from a
	 * previous bind.
	 */
	private void applyRowColors() {

		holder._field2.setBackgroundColor(ColorPalette.cellBackground);
		holder._field3.setBackgroundColor(ColorPalette.cellBackground);
		holder._field4.setBackgroundColor(ColorPalette.cellBackground);

		holder._field2.setTextColor(ColorPalette.textColor);
		holder._field3.setTextColor(ColorPalette.textColor);
		holder._field4.setTextColor(ColorPalette.textColor);

		if (holder._field6 != null) {
			holder._field5.setBackgroundColor(ColorPalette.cellBackground);
			holder._field6.setBackgroundColor(ColorPalette.cellBackground);
			holder._field7.setBackgroundColor(ColorPalette.cellBackground);

			holder._field5.setTextColor(ColorPalette.textColor);
			holder._field6.setTextColor(ColorPalette.textColor);
			holder._field7.setTextColor(ColorPalette.textColor);
		}

		holder._field2.setTextSize(17);
		holder._field3.setTextSize(17);
	}


	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	/**
	 * listView = dataSource.headerViews.listView; this is reverse reference to
	 * the listView
	 * 
	 * @param listView
	 */
	public void refreshVisibleRows(ListView listView) {
		
		// Child idx maps to position firstVis + idx; each child is rebound in place, so prices
		// update without a relayout.
		int firstVis = listView.getFirstVisiblePosition();
		int count = listView.getChildCount();
		for (int idx = 0; idx < count; idx++) {
			View childView = listView.getChildAt(idx);
			holder = (WatchlistViewHolder) childView.getTag();
			applyRowColors();
			bindPrices(firstVis+idx);


		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Full relayout only when the row count changed or no list is attached; otherwise the
		// visible rows are rebound through refreshVisibleRows.
		int count = getCount();
		if (lastCount != count) {
			lastCount = count;
			super.notifyDataSetChanged();
		} else {
			if (dataSource.headerViews.listView != null) {
				refreshVisibleRows(dataSource.headerViews.listView);
			} else {
				super.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int state) {
		switch (state) {
		// On idle, the busy flag is cleared and reported, then each visible row is rebound,
		// replacing the placeholders drawn during the scroll.
		case SCROLL_STATE_IDLE:
			scrollBusy = false;
			dataSource.setOnScollingBusy(scrollBusy);

			

			int firstVis = list.getFirstVisiblePosition();
			int lastVis = list.getLastVisiblePosition();

			int count = list.getChildCount();
			for (int idx = 0; idx < count; idx++) {
				View childView = list.getChildAt(idx);
				holder = (WatchlistViewHolder) childView.getTag();
			
				bindPrices(firstVis+idx);


			}
			// request quotes for the rows now on screen
			Sector.pageOffset = firstVis;
			// Requests go out only while logged in. With pendingLoad set, Sector.showPage receives
			// the first visible position and child count; otherwise, Sector.setPage receives them
			// plus the data source's id array.
			if (Client.isLoggedIn()) {
				if (dataSource.pendingLoad) {
					Sector.showPage(firstVis, count);
				} else {
					Sector.setPage(firstVis, count, dataSource.getIDArray());
				}
			}



			// When the last visible position is the final row, e.g. 49 with a count of 50, the
			// data source is asked to load more.
			if (lastVis == this.getCount() - 1) {
				dataSource.loadMore();

			}
			break;
		// Touch scroll and fling both set the busy flag and report it to the data source.
		case SCROLL_STATE_FLING:
		case SCROLL_STATE_TOUCH_SCROLL:
			scrollBusy = true;
			dataSource.setOnScollingBusy(scrollBusy);
			break;
		}

	}
}
