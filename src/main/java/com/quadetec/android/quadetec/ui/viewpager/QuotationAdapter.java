/*
 * Supplies grid cells for a QuotationListFragment, reading that fragment's listType, items and
 * watchCodes. Codes 400, 500 and 2000 count sector items, codes 21 and 2 count watch codes, and
 * any other code gives zero cells. Each cell shows a name, a price, a percent change coloured by
 * its sign, and a fresh trend chart. Intermediate values are kept in adapter fields instead of
 * locals, so after each call they hold the state of the last cell drawn.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.ChartData;
import com.quadetec.android.quadetec.ui.chart.ChartViewForTrend;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class QuotationAdapter extends BaseAdapter {

	final QuotationListFragment owner;

	Context context;

	private LayoutInflater inflater;

	public QuotationAdapter(QuotationListFragment owner, Context paramContext) {

		this.owner = owner;
		context = paramContext;
		inflater = LayoutInflater.from(paramContext);

	}

	@Override
	public int getCount() {
		int i = 0;
		switch (this.owner.listType) {
		case 400:
		case 500:
		case 2000:
			i = this.owner.items.size();
			break;
		case 21:
		case 2:
			i = this.owner.watchCodes.size();
		}
		return i;
	}

	/**
	 * Returns the position itself, boxed. Callers index the owner's lists directly.
	 */
	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 利用 ViewHolder 讓捲動更順暢
		final QuotationViewHolder holder;
		// Inflates and looks up views only for a new cell. Recycled cells get their cached holder
		// back from the view tag.
		if (convertView == null) {
			holder = new QuotationViewHolder(this.owner);
			convertView = this.inflater.inflate(LayoutIds.chartviewfortred, null);
			holder.nameView = ((TextView) convertView.findViewById(ViewIds.stock_name));
			holder.percentView = ((TextView) convertView.findViewById(ViewIds.stock_percent));
			holder.priceView = ((TextView) convertView.findViewById(ViewIds.stock_dealprice));
			holder.dealPriceView = ((TextView) convertView.findViewById(ViewIds.stock_dealprice));
			holder.chartView = ((ChartViewForTrend) convertView.findViewById(ViewIds.realtime_ChartView));

			convertView.setTag(holder);
		} else {
			holder = (QuotationViewHolder) convertView.getTag();
		}

		// Each call replaces the fragment's static realtimeChart with a new ChartData. Earlier
		// cells keep the chart objects they were already given.
		owner.realtimeChart = new ChartData();

		// The chart is filled only for codes already cached; otherwise the cell gets an empty
		// chart.
		if (PortfolioManager.symbolCache.containsKey(this.owner.watchCodes.get(position))) {
			owner.realtimeChart.loadStock((String) this.owner.watchCodes.get(position));
		}
		holder.chartView.setCommoRealtime(owner.realtimeChart);

		CommodityData commodityObj = CommodityData.securitiesStore
				.get((String) this.owner.watchCodes.get(position));

		// This is null when the code is not in symbolCache, and that leads to the "----"
		// placeholders below.
		this.currentQuote = PortfolioManager.symbolCache
				.get(this.owner.watchCodes.get(position));

		switch (this.owner.listType) {
		case 400:
		case 500:
		case 2000:
			// A sector with no codes shows its own display name. Otherwise the name comes from the
			// cached quote, or is empty when there is none.
			if (((Sector) this.owner.items.get(position)).getCodeCount() == 0) {
				holder.nameView.setText(((Sector) this.owner.items.get(position))
						.getDisplayName());
			} else {
				if (currentQuote == null) {
					holder.nameView.setText("");
				} else {
					holder.nameView.setText(this.currentQuote.getDisplayName());
				}
			}
			break;
		case 21:
		case 2:
			holder.nameView.setText(commodityObj == null ? "" : commodityObj.getName());
			break;
		}
		if (this.currentQuote == null) {
			holder.priceView.setText("----");
			holder.percentView.setText("----");
		} else {
			// Points the fragment's quoteManager at this entry's quote holder, so it ends up on
			// the last cell bound.
			this.owner.quoteManager = this.currentQuote.quoteHolder;
			
			// Close 10.5 and ref 10 give change 0.5 and +5%.
			closeValue = this.owner.quoteManager.getClosePrice();
			refCloseValue = this.owner.quoteManager.getRefClose();
			changeValue = Float.valueOf(closeValue - refCloseValue);
			changePercentValue = Float
					.valueOf(100.0F * changeValue / refCloseValue);
			// The percent is computed before this check, so a zero reference close gives an
			// infinite or NaN float. That value is discarded here, and both views show the no-data
			// colour and "----".
			if ((closeValue == 0.0F) || (refCloseValue == 0.0F)) {
				priceText = "----";
				changeText = "----";
				percentText = "----";
				holder.percentView.setTextColor(ColorPalette.noDataColor);
				holder.priceView.setTextColor(ColorPalette.noDataColor);
				holder.percentView.setText("----");
				holder.priceView.setText("----");
			} else {
				// The price is formatted with two decimals, so 10.5 becomes "10.50" before it goes
				// to formatTruncate with 4.
				priceText = String.format("%1.2f",
						Float.valueOf(closeValue.floatValue()));
				changeText = String.format("%1.1f",
						Float.valueOf(changeValue.floatValue()));
				percentText = Formatter.formatPercent(
						changePercentValue.floatValue(), true, true);
				// Red means a rise, downColor a fall and blue no change. Only the percent view is
				// recoloured on this path.
				if (changePercentValue > 0) {
					holder.percentView.setTextColor(Color.RED);
				} else if (changePercentValue < 0) {
					holder.percentView.setTextColor(ColorPalette.downColor);
				} else if (changePercentValue == 0) {
					holder.percentView.setTextColor(Color.BLUE);
				}
				holder.priceView.setText(Formatter.formatTruncate(priceText, 4));
				holder.percentView.setText(percentText);
			}
		}
		return convertView;
	}

	/**
	 * Scratch state shared by all getView calls and overwritten for each cell.
	 */
	PortfolioEntry currentQuote;
	Float closeValue;
	Float refCloseValue;
	Float changeValue;
	Float changePercentValue;
	String priceText;
	String changeText;
	String percentText;

}
