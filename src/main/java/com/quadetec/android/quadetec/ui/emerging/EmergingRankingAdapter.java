/*
 * Renders the emerging-market ranking list, one row for each id in the activity's stockIds.
 * getView inflates a row or reuses one through its ItemViewHolder tag, and resetItemViews returns
 * every cell to a placeholder state. getView then fills the row from the CommodityData entry and,
 * if one is cached, the PortfolioEntry quote. Intermediate values are written into fields of the
 * activity, so those fields act as scratch space that each rendered row overwrites. Each row's
 * header strip is scrolled to match activity.headScroll, so every row shows the same horizontal
 * offset.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class EmergingRankingAdapter extends BaseAdapter {
	
	/**
	 * Source of the row ids, column width, row height and header scroll position, and the scratch
	 * fields that getView writes for each row.
	 */
	final EmergingRankingActivity activity;
	
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row currently being bound; resetItemViews reads this field, so
	 * getView must assign it first.
	 */
	ItemViewHolder holder;
	
	public EmergingRankingAdapter(EmergingRankingActivity a, Context context)
	{
		activity = a;
		
	    inflater = LayoutInflater.from(context);
    }

	/**
	 * One row for each entry in stockIds; the list itself lives in the activity.
	 */
	public int getCount() {
		return activity.stockIds.size();
	}

	/**
	 * Row data is looked up by position inside getView, so no item object or stable id is
	 * provided.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds the row at position, placing "----" in any cell the quote cannot fill, and returns the
	 * inflated or recycled view.
	 */
	public View getView(int position, View v, ViewGroup p) {
		View view;
		// A null convertView means a fresh row: its cells are found once and kept in the tag, so
		// recycled rows skip findViewById.
		if (v == null) {
			holder = new ItemViewHolder(this);
			
			view = inflater.inflate(LayoutIds.emerging_item, null);
			
			holder.stockName = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv01);
			holder.priceText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv02);
			holder.changeText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv03);
			holder.lastPriceText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv04);
			holder.highText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv05);
			holder.lowText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv06);
			holder.changeValueText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv07);
			holder.changeRatioText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv08);
			holder.volumeText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv09);
			holder.amountText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv10);
			holder.turnoverText = (FontFitTextView) view.findViewById(ViewIds.emerging_item_tv11);
			holder.itemLayout = (LinearLayout) view.findViewById(ViewIds.emerging_linearlauout_item);
			holder.rankBarLayout = (FrameLayout) view.findViewById(ViewIds.linearlauout_item);
			
			view.setTag(holder);
		} else {
			view = v;
			holder = (ItemViewHolder) view.getTag();
		}
		
		// Recycled rows keep the colors and texts of their last position, and the branches below
		// only set some of them (a zero bid leaves priceText's color untouched), so everything is
		// reset first.
		resetItemViews();
		
		// Each id in stockIds needs an entry in securitiesStore, because the result is used
		// without a null check.
		CommodityData data = CommodityData.securitiesStore.get((String) activity.stockIds.get(position));
		
		holder.stockName.setText(data.getName().toString());
		PortfolioEntry quoteData;
		// Without a cached quote the row keeps its placeholders and shows only the name.
		if ((quoteData = PortfolioManager.symbolCache.get(data.getFullCode())) != null) {
			activity.maxValue = quoteData.quoteHolder.getLastPrice();
			activity.changeRatio = quoteData.quoteHolder.getRefClose();
			// minValue is the change from the reference close, and avgValue is that change in
			// percent; for example, a last price of 52.0 and a reference close of 50.0 give 2.0
			// and 4.0.
			activity.minValue = activity.maxValue - activity.changeRatio;
			activity.avgValue = ((activity.minValue.floatValue() * 100)) / activity.changeRatio.floatValue();
			
			// Limit-up and limit-down prices mark cells whose price sits at a limit.
			activity.priceHigh = quoteData.quoteHolder.getLimitUp();
			activity.priceLow = quoteData.quoteHolder.getLimitDown();
			
			// A bid at limit up or limit down gets white text on the up or down color; otherwise
			// only the text is colored, by comparing the bid with the reference close. A zero bid
			// keeps the reset colors but still prints its formatted value.
			if (quoteData.quoteHolder.getBidPrice() != 0) {
				if (quoteData.quoteHolder.getBidPrice() == activity.priceHigh.floatValue()) {
					holder.priceText.setBackgroundColor(ColorPalette.upColor);
					holder.priceText.setTextColor(Color.WHITE);
				} else if (quoteData.quoteHolder.getBidPrice() == activity.priceLow.floatValue()) {
					holder.priceText.setBackgroundColor(ColorPalette.downColor);
					holder.priceText.setTextColor(Color.WHITE);
				} else if (quoteData.quoteHolder.getBidPrice() > quoteData.quoteHolder.getRefClose()) {
					holder.priceText.setTextColor(ColorPalette.upColor);
				} else if (quoteData.quoteHolder.getBidPrice() < quoteData.quoteHolder.getRefClose()) {
					holder.priceText.setTextColor(ColorPalette.downColor);
				} else {
					holder.priceText.setTextColor(ColorPalette.flatColor);
				}
			}
			holder.priceText.setText(" " + Formatter.formatPriceForStock(data, quoteData.quoteHolder.getBidPrice()));
			
			// Same coloring rule as the bid, applied to the ask price in changeText.
			if (quoteData.quoteHolder.getAskPrice() != 0) {
				if (quoteData.quoteHolder.getAskPrice() == activity.priceHigh.floatValue()) {
					holder.changeText.setBackgroundColor(ColorPalette.upColor);
					holder.changeText.setTextColor(Color.WHITE);
				} else if (quoteData.quoteHolder.getAskPrice() == activity.priceLow.floatValue()) {
					holder.changeText.setBackgroundColor(ColorPalette.downColor);
					holder.changeText.setTextColor(Color.WHITE);
				} else if (quoteData.quoteHolder.getAskPrice() > quoteData.quoteHolder.getRefClose()) {
					holder.changeText.setTextColor(ColorPalette.upColor);
				} else if (quoteData.quoteHolder.getAskPrice() < quoteData.quoteHolder.getRefClose()) {
					holder.changeText.setTextColor(ColorPalette.downColor);
				} else {
					holder.changeText.setTextColor(ColorPalette.flatColor);
				}
			}
			holder.changeText.setText(" " + Formatter.formatPriceForStock(data, quoteData.quoteHolder.getAskPrice()));
			
			// A zero last price leaves the last price, change and percent cells showing "----".
			if (activity.maxValue.floatValue() == 0) {
				activity.warrantName = "----";
			
				activity.sellOutText = "----";
				activity.priceTypeText = "----";
			} else {
				activity.warrantName = Formatter.formatPriceForStock(data, activity.maxValue.floatValue());
				
				// A zero reference close makes the percentage infinite or NaN, which is shown as
				// "----".
				if (activity.avgValue.isInfinite() || activity.avgValue.isNaN()) {
					activity.priceTypeText = "----";				
				} else {
					activity.priceTypeText = Formatter.formatPercent(activity.avgValue.floatValue(), true, true);
				}
				
				// A last price equal to a limit is highlighted; in every other case the background
				// is set and the text is colored by the sign of the change.
				if (activity.maxValue.compareTo(activity.priceHigh) == 0 && activity.maxValue.floatValue() != 0) {
					holder.lastPriceText.setBackgroundColor(ColorPalette.upColor);
					holder.lastPriceText.setTextColor(Color.WHITE);
				} else if (activity.maxValue.compareTo(activity.priceLow) == 0 && activity.maxValue.floatValue() != 0) {
					holder.lastPriceText.setBackgroundColor(ColorPalette.downColor);
					holder.lastPriceText.setTextColor(Color.WHITE);
				} else {
					holder.lastPriceText.setBackgroundColor(ColorPalette.backgroundColor);
					
					if (activity.minValue > 0) {
						holder.lastPriceText.setTextColor(ColorPalette.upColor);
					} else if (activity.minValue < 0) {
						holder.lastPriceText.setTextColor(ColorPalette.downColor);
					} else {
						holder.lastPriceText.setTextColor(ColorPalette.flatColor);
					}
				}
				activity.sellOutText = Formatter.formatChange(data, activity.minValue.floatValue());
				
				if (activity.minValue > 0) {
					holder.changeValueText.setTextColor(ColorPalette.upColor);
					holder.changeRatioText.setTextColor(ColorPalette.upColor);
				} else if (activity.minValue < 0) {
					holder.changeValueText.setTextColor(ColorPalette.downColor);
					holder.changeRatioText.setTextColor(ColorPalette.downColor);
				} else {
					// An exactly zero change replaces the formatted change with a two-decimal
					// string, so 0.0 is shown as "0.00".
					activity.sellOutText = String.format("%1.2f", activity.minValue);
					
					holder.changeValueText.setTextColor(ColorPalette.flatColor);
					holder.changeRatioText.setTextColor(ColorPalette.flatColor);
				}
			}
			holder.lastPriceText.setText(" " + activity.warrantName);
			
			// The session high and low are printed even when zero; only their coloring is skipped
			// for zero, using the same limit and reference-close rule.
			activity.highValue = quoteData.quoteHolder.getHigh();
			activity.lowValue = quoteData.quoteHolder.getLow();
			
			holder.highText.setText(" " + Formatter.formatPriceForStock(data, activity.highValue.floatValue()));
			
			if (quoteData.quoteHolder.getHigh() != 0) {
				if (quoteData.quoteHolder.getHigh() == activity.priceHigh.floatValue()) {
					holder.highText.setBackgroundColor(ColorPalette.upColor);
					holder.highText.setTextColor(Color.WHITE);
				} else if (quoteData.quoteHolder.getHigh() == activity.priceLow.floatValue()) {
					holder.highText.setBackgroundColor(ColorPalette.downColor);
					holder.highText.setTextColor(Color.WHITE);
				} else if (activity.highValue > quoteData.quoteHolder.getRefClose()) {
					holder.highText.setTextColor(ColorPalette.upColor);
				} else if (activity.highValue < quoteData.quoteHolder.getRefClose()) {
					holder.highText.setTextColor(ColorPalette.downColor);
				} else {
					holder.highText.setTextColor(ColorPalette.flatColor);
				}
			}
			holder.lowText.setText(" " + Formatter.formatPriceForStock(data, activity.lowValue.floatValue()));
			
			if (quoteData.quoteHolder.getLow() != 0) {
				if (quoteData.quoteHolder.getLow() == activity.priceHigh.floatValue()) {
					holder.lowText.setBackgroundColor(ColorPalette.upColor);
					holder.lowText.setTextColor(Color.WHITE);
				} else if (quoteData.quoteHolder.getLow() == activity.priceLow.floatValue()) {
					holder.lowText.setBackgroundColor(ColorPalette.downColor);
					holder.lowText.setTextColor(Color.WHITE);
				} else if (activity.lowValue > quoteData.quoteHolder.getRefClose()) {
					holder.lowText.setTextColor(ColorPalette.upColor);
				} else if (activity.lowValue < quoteData.quoteHolder.getRefClose()) {
					holder.lowText.setTextColor(ColorPalette.downColor);
				} else {
					holder.lowText.setTextColor(ColorPalette.flatColor);
				}
			}
			// The change texts were set in the branch above, or are "----" when there is no last
			// price.
			holder.changeValueText.setText(activity.sellOutText);
			holder.changeRatioText.setText(activity.priceTypeText);
			
			// Volume and amount are written only when they are nonzero, so zero keeps the "----"
			// from reset.
			if (quoteData.quoteHolder.getVolume() != 0) {
				activity.volumeText = Formatter.formatVolume(data, quoteData.quoteHolder.getVolume());
				
				holder.volumeText.setTextColor(ColorPalette.volumeColor);
				holder.volumeText.setText(activity.volumeText + " ");
			}
			activity.changeValue = quoteData.quoteHolder.getTurnover();
			
			if (activity.changeValue.floatValue() != 0) {
				activity.buyInText = Formatter.formatVolume(data, activity.changeValue.floatValue());
				
				holder.amountText.setTextColor(ColorPalette.volumeColor);
				holder.amountText.setText(activity.buyInText);
			}
			
			// Turnover rate in percent, based on the issued share count
			if (activity.changeValue.floatValue() != 0 && quoteData.detailsHolder.getAccountTable() != null && quoteData.detailsHolder.getAccountTable().getSharesOutstanding() != 0) {
				// For example, changeValue 500 and 1,000,000 shares outstanding give
				// 1000*500/1,000,000*100 = 50. The guard above keeps the divisor nonzero and the
				// table non-null.
				activity.turnoverText = Formatter.formatPercent(((1000 * activity.changeValue.floatValue() / quoteData.detailsHolder.getAccountTable().getSharesOutstanding() * 100)), true, false);
				
				holder.turnoverText.setText(activity.turnoverText);
				holder.turnoverText.setTextColor(ColorPalette.flatColor);
			}
		}
		
		// Keep the row's horizontal scroll in step with the header
		ViewGroup list = (ViewGroup)view;
		// This relies on the emerging_item layout: the root's second child is a ViewGroup whose
		// first child is the scrolling header. scrollTo is called only when the offsets differ.
		ViewGroup rankHeadGroup = (ViewGroup)list.getChildAt(1);
		View headView = rankHeadGroup.getChildAt(0);
		
		int scrollX = activity.headScroll.getScrollX();
		if(headView.getScrollX()!=scrollX){
			headView.scrollTo(activity.headScroll.getScrollX(), 0);
		}
		
		return view;
	}

	/**
	 * Restores placeholder text, sizes, backgrounds and text colors on the cells of the current
	 * holder, so no state from a previous position remains.
	 */
	private void resetItemViews() {
		holder.stockName.setText("----");
		holder.priceText.setText("----");
		holder.changeText.setText("----");
		holder.lastPriceText.setText("----");
		holder.highText.setText("----");
		holder.lowText.setText("----");
		holder.changeValueText.setText("----");
		holder.changeRatioText.setText("----");
		holder.volumeText.setText("----");
		holder.amountText.setText("----");
		holder.turnoverText.setText("----");
		
		// Every cell is a quarter of the screen width, for example 270 px on a 1080 px screen, so
		// four columns fit across and the rest scroll horizontally.
		holder.rankBarLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, activity.listItemHeight));
		
		holder.stockName.setLayoutParams(new LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
		
		holder.priceText.setLayoutParams(new LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
		
		holder.changeText.setLayoutParams(new LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
		
		holder.lastPriceText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.highText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.lowText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.changeValueText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.changeRatioText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.volumeText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.amountText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.turnoverText.setLayoutParams(new LayoutParams(activity.screenWidth/4, activity.listItemHeight));
		
		holder.stockName.setBackgroundColor(ColorPalette.backgroundColor);
		holder.priceText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.changeText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.lastPriceText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.highText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.lowText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.changeValueText.setBackgroundColor(ColorPalette.backgroundColor);
		
		holder.changeRatioText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.volumeText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.amountText.setBackgroundColor(ColorPalette.backgroundColor);
		holder.turnoverText.setBackgroundColor(ColorPalette.backgroundColor);
		
		// The name cell takes its color from resources, while every value cell defaults to black
		// until the quote coloring runs.
		holder.stockName.setTextColor(activity.getResources().getColor(ColorIds.q98_stockname_color));
		holder.priceText.setTextColor(Color.BLACK);
		holder.changeText.setTextColor(Color.BLACK);
		holder.lastPriceText.setTextColor(Color.BLACK);
		holder.highText.setTextColor(Color.BLACK);
		holder.lowText.setTextColor(Color.BLACK);
		holder.changeValueText.setTextColor(Color.BLACK);
		holder.changeRatioText.setTextColor(Color.BLACK);
		holder.volumeText.setTextColor(Color.BLACK);
		holder.amountText.setTextColor(Color.BLACK);
		holder.turnoverText.setTextColor(Color.BLACK);
	}
}
