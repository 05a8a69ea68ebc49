/*
 * Supplies one watch-list row per entry for the owning fragment's list, with columns and row count
 * chosen by the owner's quotationType. getView inflates and sizes a row once, with column widths
 * derived from the screen width, and hides the columns that type does not use. On every call it
 * looks up the row's quote in PortfolioManager.symbolCache, derives change and percentage rates,
 * formats the text and picks colours, then scrolls the row's inner content to match the header
 * scroller. The numeric and text fields are scratch state overwritten on each call, so they only
 * ever hold the last row bound.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class WatchListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final StockWatchlistFragment owner;
	/**
	 * Quote of the row being bound; it is reassigned only for types 2, 21, 400, 500 and 2000, so
	 * for any other type it keeps what the previous call left.
	 */
	PortfolioEntry quote;
	/**
	 * Holder of the row being bound, either newly built or read back from a recycled row's tag.
	 */
	private WatchListViewHolder viewHolder = null;
	/**
	 * Raw values read from the quote's holder during getView, shared by all rows and overwritten
	 * on every call.
	 */
	float lastPrice;
	float refPrice;
	float change;
	float changeRate;
	float highChangeRate;
	float lowChangeRate;
	float highPrice;
	float lowPrice;
	float dayChange;
	float totalVolume;
	float previousClose;
	float singleVolume;
	float upLimit;
	float downLimit;
	/**
	 * Display strings built from the values above, where "----" marks missing data.
	 */
	String priceText;
	String changeText;
	String changeRateText;
	String highChangeRateText;
	String lowChangeRateText;
	String highText;
	String lowText;
	String totalVolumeText;
	String dayChangeText;
	String singleVolumeText;
	String previousCloseText;

	/**
	 * The fragment supplies quotationType, stockCodes, stockItems and the layout fields; the
	 * context is used only to obtain the inflater.
	 */
	public WatchListAdapter(StockWatchlistFragment activity, Context context) {
		this.owner = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Types 2 and 21 count stockCodes, and types 400, 500 and 2000 count stockItems; any other
	 * type gives zero rows.
	 */
	@Override
	public int getCount() {
		int count = 0;
		switch (owner.quotationType) {
		case 2:
		case 21:
			count = owner.stockCodes.size();
			break;
		case 400:
		case 500:
		case 2000:
			count = owner.stockItems.size();
			break;
		}
		return count;
	}

	/**
	 * Returns the position itself rather than a data object, so callers must resolve the entry
	 * through the owner's lists.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The id is the position, so it changes whenever entries move.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getView reads stockCodes.get(position) for every type, so stockCodes must hold at least
	 * getCount() entries.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (convertView == null) {
			viewHolder = new WatchListViewHolder(this);
			rowView = inflater.inflate(LayoutIds.layout_watchlist_item, null);
			viewHolder.stockName = (FontFitTextView) rowView
					.findViewById(ViewIds.wStockName);
			viewHolder.refPrice = (FontFitTextView) rowView
					.findViewById(ViewIds.wRefPrice);
			viewHolder.change = (FontFitTextView) rowView
					.findViewById(ViewIds.wChange);
			viewHolder.changeRate = (FontFitTextView) rowView
					.findViewById(ViewIds.wChangeRate);
			viewHolder.highChangeRate = (FontFitTextView) rowView
					.findViewById(ViewIds.wHeightChangeRate);
			viewHolder.lowChangeRate = (FontFitTextView) rowView
					.findViewById(ViewIds.wLowChangeRate);
			viewHolder.highPrice = (FontFitTextView) rowView
					.findViewById(ViewIds.wHeight);
			viewHolder.lowPrice = (FontFitTextView) rowView
					.findViewById(ViewIds.wLow);
			viewHolder.singleVolume = (FontFitTextView) rowView
					.findViewById(ViewIds.wSingleVolume);
			viewHolder.totalVolume = (FontFitTextView) rowView
					.findViewById(ViewIds.wTotalVolume);
			viewHolder.headerLayout = (FrameLayout) rowView
					.findViewById(ViewIds.linearHead);
			// The owner's scrollOffset and headerOffset fields are recomputed each time a row is
			// inflated.
			owner.scrollOffset = owner.getActivity().getWindowManager()
					.getDefaultDisplay().getWidth();
			// the name column is about four characters wide, the rest share the remaining width in thirds
			int dateWidth = (int) (owner.getResources().getDimension(
					DimenResourceIds.q98_text_size) * 4.0F) + 8;
			// For example, a 1080 px display with a 30 px text size gives dateWidth 30*4+8 = 128
			// and headerOffset (1080-128)/3 = 317 after integer division.
			owner.headerOffset = (owner.scrollOffset - dateWidth) / 3;
			// Every cell uses owner.selectedIndex as its height in pixels.
			viewHolder.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, owner.selectedIndex));
			viewHolder.stockName.setLayoutParams(new LinearLayout.LayoutParams(
					dateWidth, owner.selectedIndex));
			viewHolder.refPrice.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.change.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.changeRate.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.highChangeRate.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.lowChangeRate.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.highPrice.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.lowPrice.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.singleVolume.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			viewHolder.totalVolume.setLayoutParams(new LinearLayout.LayoutParams(
					owner.headerOffset, owner.selectedIndex));
			// Visibility is set only when a row is inflated, so recycled rows keep the columns of
			// the type they were built for.
			switch (owner.quotationType) {
			case 2:
			case 21:
				viewHolder.highChangeRate.setVisibility(View.GONE);
				viewHolder.lowChangeRate.setVisibility(View.GONE);
				break;
			case 400:
			case 500:
			case 2000:
				viewHolder.refPrice.setVisibility(View.GONE);
				viewHolder.change.setVisibility(View.GONE);
				viewHolder.highPrice.setVisibility(View.GONE);
				viewHolder.lowPrice.setVisibility(View.GONE);
				break;
			}
		} else {
			rowView = convertView;
			// Recovers the holder stored in the tag at the end of an earlier call.
			viewHolder = (WatchListViewHolder) rowView.getTag();
		}
		// The code must be present in securitiesStore, because item is dereferenced at once; its
		// name is the default label, later replaced for sector rows.
		CommodityData item = CommodityData.securitiesStore
				.get((String) owner.stockCodes.get(position));
		viewHolder.stockName.setText(item.getName());
		viewHolder.stockName.setTextColor(Color.BLUE);
		switch (owner.quotationType) {
		case 2:
		case 21:
			// Types 2 and 21 take the quote directly from the symbol cache by code.
			quote = PortfolioManager.symbolCache
					.get(owner.stockCodes.get(position));
			break;
		case 2000:
		case 400:
		case 500:
			// Sector rows look up the code at the same position only when the sector has codes;
			// otherwise the lookup uses an empty symbol.
			Sector sectorItem = (Sector) owner.stockItems.get(position);
			int codeCount = sectorItem.getCodeCount();
			String symbol = "";
			if (codeCount != 0)
				symbol = (String) owner.stockCodes.get(position);
			quote = PortfolioManager.symbolCache.get(symbol);
			// A sector with codes shows the quote's display name, or "----" when no quote is
			// cached.
			if (codeCount != 0) { 
				if (quote == null) {
					viewHolder.stockName.setText("----");
				}else{
					viewHolder.stockName.setText(quote.getDisplayName());
				}
			} else {
				viewHolder.refPrice.setText("----");
				viewHolder.change.setText("----");
				viewHolder.changeRate.setText("----");
				viewHolder.highChangeRate.setText("----");
				viewHolder.lowChangeRate.setText("----");
				viewHolder.highPrice.setText("----");
				viewHolder.lowPrice.setText("----");
				viewHolder.singleVolume.setText("----");
				viewHolder.totalVolume.setText("----");
				viewHolder.refPrice.setTextColor(ColorPalette.noDataColor);
				viewHolder.change.setTextColor(ColorPalette.noDataColor);
				viewHolder.changeRate.setTextColor(ColorPalette.noDataColor);
				viewHolder.highChangeRate.setTextColor(ColorPalette.noDataColor);
				viewHolder.lowChangeRate.setTextColor(ColorPalette.noDataColor);
				viewHolder.highPrice.setTextColor(ColorPalette.noDataColor);
				viewHolder.lowPrice.setTextColor(ColorPalette.noDataColor);
				viewHolder.singleVolume.setTextColor(ColorPalette.noDataColor);
				viewHolder.totalVolume.setTextColor(ColorPalette.noDataColor);
			}
			break;
		default:
			break;
		}
		// Text colours and backgrounds are reset on every bind, because a recycled row may still
		// carry the limit highlights or colours of the row it showed before.
		viewHolder.refPrice.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.change.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.changeRate.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.highChangeRate.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.lowChangeRate.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.highPrice.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.lowPrice.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.singleVolume.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.totalVolume.setTextColor(ColorPalette.defaultTextColor);
		viewHolder.refPrice.setBackgroundColor(Color.TRANSPARENT);
		viewHolder.highPrice.setBackgroundColor(Color.TRANSPARENT);
		viewHolder.lowPrice.setBackgroundColor(Color.TRANSPARENT);
		// Without a quote, every data cell shows "----" in noDataColor.
		if(quote == null){
			viewHolder.refPrice.setText("----");
			viewHolder.change.setText("----");
			viewHolder.changeRate.setText("----");
			viewHolder.highChangeRate.setText("----");
			viewHolder.lowChangeRate.setText("----");
			viewHolder.highPrice.setText("----");
			viewHolder.lowPrice.setText("----");
			viewHolder.singleVolume.setText("----");
			viewHolder.totalVolume.setText("----");
			viewHolder.refPrice.setTextColor(ColorPalette.noDataColor);
			viewHolder.change.setTextColor(ColorPalette.noDataColor);
			viewHolder.changeRate.setTextColor(ColorPalette.noDataColor);
			viewHolder.highChangeRate.setTextColor(ColorPalette.noDataColor);
			viewHolder.lowChangeRate.setTextColor(ColorPalette.noDataColor);
			viewHolder.highPrice.setTextColor(ColorPalette.noDataColor);
			viewHolder.lowPrice.setTextColor(ColorPalette.noDataColor);
			viewHolder.singleVolume.setTextColor(ColorPalette.noDataColor);
			viewHolder.totalVolume.setTextColor(ColorPalette.noDataColor);
		}else{
			// The shared owner.quoteManager field is left pointing at the holder of the last row
			// bound.
			owner.quoteManager = quote.quoteHolder;
			lastPrice = owner.quoteManager.getLastPrice();
			refPrice = owner.quoteManager.getRefClose();
			change = lastPrice - refPrice;
			// For example, last 10.50 and reference 10.00 give a change of 0.50 and a changeRate
			// of 0.50*100/10.00 = 5.0.
			changeRate = (change * 100) / refPrice;
			// singleVolume holds getVolumeTotal and totalVolume holds getVolume; their texts are
			// crossed below, so the totalVolume cell shows getVolumeTotal and the singleVolume
			// cell shows getVolume.
			singleVolume = owner.quoteManager.getVolumeTotal();
			highPrice = owner.quoteManager.getBidHigh();
			lowPrice = owner.quoteManager.getAskLow();
			highChangeRate = ((highPrice - refPrice) * 100) / refPrice;
			lowChangeRate = ((lowPrice - refPrice) * 100) / refPrice;
			dayChange = owner.quoteManager.getLastPrice() - owner.quoteManager.getRefClose();
			totalVolume = owner.quoteManager.getVolume();
			previousClose = owner.quoteManager.getRefClose();
			upLimit = owner.quoteManager.getLimitUp();
			downLimit = owner.quoteManager.getLimitDown();
			// Float division by a zero refPrice yields Infinity or NaN rather than throwing, and
			// this check keeps those values off screen by showing "----" when either price is
			// zero.
			if (lastPrice == 0 || refPrice == 0) {
				priceText = "----";
				changeText = "----";
				changeRateText = "----";
				highChangeRateText = "----";
				lowChangeRateText = "----";
				totalVolumeText = "----";
				lowText = "----";
				highText = "----";
				dayChangeText = "----";
				singleVolumeText = "----";
				viewHolder.refPrice.setTextColor(ColorPalette.noDataColor);
				viewHolder.change.setTextColor(ColorPalette.noDataColor);
				viewHolder.changeRate.setTextColor(ColorPalette.noDataColor);
				viewHolder.highChangeRate.setTextColor(ColorPalette.noDataColor);
				viewHolder.lowChangeRate.setTextColor(ColorPalette.noDataColor);
				viewHolder.highPrice.setTextColor(ColorPalette.noDataColor);
				viewHolder.lowPrice.setTextColor(ColorPalette.noDataColor);
				viewHolder.singleVolume.setTextColor(ColorPalette.noDataColor);
				viewHolder.totalVolume.setTextColor(ColorPalette.noDataColor);
			} else {
				// "%1.2f" prints two decimals in the default locale, so 10.5 becomes "10.50".
				priceText = String.format("%1.2f", lastPrice);
				changeText = String.format("%1.2f", change);
				changeRateText = Formatter
						.formatPercent(changeRate, true, true);
				highChangeRateText = Formatter.formatPercent(highChangeRate,
						true, true);
				lowChangeRateText = Formatter.formatPercent(lowChangeRate, true,
						true);
				if (singleVolume == 0) {
					totalVolumeText = "----";
				} else {
					totalVolumeText = Formatter.formatVolume(item,
							singleVolume);
				}
				lowText = String.format("%1.2f", lowPrice);
				highText = String.format("%1.2f", highPrice);
				if (totalVolume == 0) {
					singleVolumeText = "----";
				} else {
					singleVolumeText = Formatter.formatVolume(item,
							totalVolume);
				}
				dayChangeText = String.format("%1.2f", dayChange);
				previousCloseText = String.format("%1.2f", previousClose);
				// Rises are red with a "+" prefixed to change and dayChange, falls use downColor
				// and already carry a minus sign from formatting, and unchanged values are blue.
				if (change > 0) {
					viewHolder.refPrice.setTextColor(Color.RED);
					viewHolder.change.setTextColor(Color.RED);
					viewHolder.changeRate.setTextColor(Color.RED);
					changeText = "+" + changeText;
					dayChangeText = "+" + dayChangeText;
				} else if (change < 0) {
					viewHolder.refPrice.setTextColor(ColorPalette.downColor);
					viewHolder.change.setTextColor(ColorPalette.downColor);
					viewHolder.changeRate.setTextColor(ColorPalette.downColor);
				} else if (change == 0) {
					viewHolder.refPrice.setTextColor(Color.BLUE);
					viewHolder.change.setTextColor(Color.BLUE);
					viewHolder.changeRate.setTextColor(Color.BLUE);
				}
				// This runs after the direction colours, so an exact float match with a limit
				// overrides them with white text on a red or downColor background.
				if (lastPrice == upLimit) {
					viewHolder.refPrice.setTextColor(Color.WHITE);
					viewHolder.refPrice.setBackgroundColor(Color.RED);
				} else if (lastPrice == downLimit) {
					viewHolder.refPrice.setTextColor(Color.WHITE);
					viewHolder.refPrice.setBackgroundColor(ColorPalette.downColor);
				}
				// The final branch is reached only when neither comparison holds, meaning equal
				// values or a NaN, and it colours the cell blue only if both values print the same
				// at two decimals.
				if (highPrice > previousClose) {
					viewHolder.highPrice.setTextColor(Color.RED);
				} else if (highPrice < previousClose) {
					viewHolder.highPrice.setTextColor(ColorPalette.downColor);
				} else if (highText.equals(previousCloseText)) {
					viewHolder.highPrice.setTextColor(Color.BLUE);
				}
				if (lowPrice > previousClose) {
					viewHolder.lowPrice.setTextColor(Color.RED);
				} else if (lowPrice < previousClose) {
					viewHolder.lowPrice.setTextColor(ColorPalette.downColor);
				} else if (lowText.equals(previousCloseText)) {
					viewHolder.lowPrice.setTextColor(Color.BLUE);
				}
				if (highChangeRate > 0) {
					viewHolder.highChangeRate.setTextColor(Color.RED);
				} else if (highChangeRate < 0) {
					viewHolder.highChangeRate.setTextColor(ColorPalette.downColor);
				} else if (highChangeRate == 0) {
					viewHolder.highChangeRate.setTextColor(Color.BLUE);
				}
				if (lowChangeRate > 0) {
					viewHolder.lowChangeRate.setTextColor(Color.RED);
				} else if (lowChangeRate < 0) {
					viewHolder.lowChangeRate.setTextColor(ColorPalette.downColor);
				} else if (lowChangeRate == 0) {
					viewHolder.lowChangeRate.setTextColor(Color.BLUE);
				}
				// A high or low equal to its limit gets the same white-on-background highlight as
				// the last price.
				if (highPrice == upLimit) {
					viewHolder.highPrice.setTextColor(Color.WHITE);
					viewHolder.highPrice.setBackgroundColor(Color.RED);
				}
				if (lowPrice == downLimit) {
					viewHolder.lowPrice.setTextColor(Color.WHITE);
					viewHolder.lowPrice.setBackgroundColor(ColorPalette.downColor);
				}
				// Each volume cell is coloured by the same value that decided whether its text is
				// "----".
				if (singleVolume != 0) {
					viewHolder.totalVolume.setTextColor(ColorPalette.volumeColor);
				}else{
					viewHolder.totalVolume.setTextColor(ColorPalette.noDataColor);
				}
				if (totalVolume != 0) {
					viewHolder.singleVolume.setTextColor(ColorPalette.volumeColor);
				}else{
					viewHolder.singleVolume.setTextColor(ColorPalette.noDataColor);
				}
			}
			// Prices and change go through formatTruncate with a limit of 5, while rates and
			// volumes are shown exactly as formatted.
			viewHolder.change.setText(Formatter.formatTruncate(changeText,
					5));
			viewHolder.refPrice.setText(Formatter.formatTruncate(priceText,
					5));
			viewHolder.changeRate.setText(changeRateText);
			viewHolder.highChangeRate.setText(highChangeRateText);
			viewHolder.lowChangeRate.setText(lowChangeRateText);
			viewHolder.highPrice.setText(Formatter.formatTruncate(highText,
					5));
			viewHolder.lowPrice.setText(Formatter.formatTruncate(lowText,
					5));
			viewHolder.singleVolume.setText(singleVolumeText);
			viewHolder.totalVolume.setText(totalVolumeText);
		}
		// keep the row's scroller in step with the header scroller
		ViewGroup sv = (ViewGroup) ((ViewGroup) rowView).getChildAt(1);
		// The row layout must keep its horizontal scroller as its second child, with the scrolled
		// content as that scroller's first child, or these casts fail.
		View child = sv.getChildAt(0);
		int mScrollX = owner.headScroll.getScrollX();

		// Scrolls only when the offsets differ, and always resets the vertical offset to 0.
		if (child.getScrollX() != mScrollX)
			child.scrollTo(owner.headScroll.getScrollX(), 0);
		// The tag lets a recycled row hand back its holder on the next bind.
		rowView.setTag(viewHolder);
		rowView.getHeight();
		return rowView;
	}
}
