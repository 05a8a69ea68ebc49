/*
 * Supplies the rows of the price-level list, one per Accumulator in the fragment's static
 * priceLevels, or in realtimeLevels for the Taiwan region. Each row shows a price or price range
 * and a marker telling whether today's open or last price falls on that level. It also shows the
 * level's total, its percent of the fragment's totalVolume, and partA/partB figures. Clicking the
 * marker or the price shows a message picked by the marker, through the small listener classes.
 * Row views are recycled through a RowHolder kept in each view's tag.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class OrderListAdapter extends BaseAdapter {

	final RealtimeCountFragment2 fragment;

	private LayoutInflater inflater;

	/**
	 * Holds the percent of the row most recently bound; each getView call overwrites it.
	 */
	float percent;

	/**
	 * Read from the static stockData once, when the adapter is created, and used to colour prices
	 * that are not at a limit. A later reference close takes effect only in a new adapter.
	 */
	float referencePrice = RealtimeCountFragment2.stockData.getRefClose();

	public OrderListAdapter(final RealtimeCountFragment2 fragment,
			final Context context) {
		this.fragment = fragment;
		// Inflates row layouts with the context given at construction.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The region decides which static list backs the rows, and getView reads the same list by
		// position.
		if (!Quadetec.isTaiwanRegion()) {
			return RealtimeCountFragment2.priceLevels.size();
		} else {
			return RealtimeCountFragment2.realtimeLevels.size();
		}
	}

	/**
	 * Returns the position itself; rows read their data straight from the static lists.
	 */
	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final RowHolder holder;
		// A new row inflates the region's layout and caches its six text views. partA and partB
		// start hidden, and this adapter never makes them visible.
		if (convertView == null) {
			View view = null;
			if (!Quadetec.isTaiwanRegion()) {
				view = inflater.inflate(LayoutIds.realtimecounttem_k, null);
			} else {
				view = inflater.inflate(LayoutIds.realtimecounttem, null);
			}
			holder = new RowHolder(this);
			// 元件上的內容更換同步更動設定
			holder.priceView = (FontFitTextView) view
					.findViewById(ViewIds.realtimelist_TextView01);
			holder.symbolView = (FontFitTextView) view
					.findViewById(ViewIds.realtimelist_symbol);
			holder.totalView = (FontFitTextView) view
					.findViewById(ViewIds.realtimelist_TextView02);
			holder.percentView = (FontFitTextView) view
					.findViewById(ViewIds.realtimelist_TextView03);
			holder.partAView = (FontFitTextView) view
					.findViewById(ViewIds.realtimelist_TextView04);
			holder.partBView = (FontFitTextView) view
					.findViewById(ViewIds.realtimelist_TextView05);
			holder.partAView.setVisibility(View.GONE);
			holder.partBView.setVisibility(View.GONE);
			view.setTag(holder);
			convertView = view;
		} else {
			// A recycled row reuses the holder stored in its tag, so all text, colours and
			// listeners below must be set again on every call.
			holder = (RowHolder) convertView.getTag();
		}
		// Checks priceLevels in both regions and refreshes only when its size is less than
		// position; the read below still uses this position.
		if (RealtimeCountFragment2.priceLevels.size() < position) {
			fragment.refreshData();
		}
		Accumulator data;
		// Each item is cast to Accumulator, so the lists must hold only Accumulator objects.
		if (!Quadetec.isTaiwanRegion()) {
			data = (Accumulator) RealtimeCountFragment2.priceLevels.get(position);
		} else {
			data = (Accumulator) RealtimeCountFragment2.realtimeLevels.get(position);
		}
		String durationString;

		// Price display
		if (!Quadetec.isTaiwanRegion()) {
			final String formattedLow = Formatter.formatPriceByCode(
					PortfolioManager.getCurrentSymbol(), data.getLow());
			final String formattedHigh = Formatter.formatPriceByCode(
					PortfolioManager.getCurrentSymbol(), data.getHigh());
			// Outside Taiwan, when low and high format to the same text, the row shows the
			// formatted base price alone; otherwise it shows "low~high" from the formatted bounds.
			if (formattedLow.equals(formattedHigh)) {
				durationString = Formatter.formatPriceByCode(
						PortfolioManager.getCurrentSymbol(), data.getBase());
			} else {
				durationString = Formatter.formatPriceByCode(
						PortfolioManager.getCurrentSymbol(), data.getLow())
						+ "~"
						+ Formatter.formatPriceByCode(
								PortfolioManager.getCurrentSymbol(), data.getHigh());
			}
		} else {
			final CommodityData tempData = CommodityData.securitiesStore
					.get(PortfolioManager.getCurrentSymbol());
			// In Taiwan, index products with a base of 1000 or more show one decimal, so 17234.56
			// becomes "17234.6". All other products go through the symbol's formatter.
			if ((tempData.getType() == ProductType.MarketIndex || tempData
					.getType() == ProductType.Index) && data.getBase() >= 1000) {
				durationString = String.format("%.1f", data.getBase());
			} else {
				durationString = Formatter.formatPriceByCode(
						PortfolioManager.getCurrentSymbol(), data.getBase());
			}
		}
		if (!Quadetec.isTaiwanRegion()) {
			final float high = data.getHigh();
			final float low = data.getLow();
			// "=" needs both open and last price inside (low, high], with low excluded and high
			// included. For example, low 10, high 10.5, open 10.5 and last 10.2 give "="; an open
			// of exactly 10 would not. Here the last price comes from stockData, and the branches
			// below take it from currentData.
			if ((fragment.currentData.getOpenPrice() <= high && fragment.currentData
					.getOpenPrice() > low)
					&& (RealtimeCountFragment2.stockData.getLastPrice() <= high && RealtimeCountFragment2.stockData
							.getLastPrice() > low)) {
				holder.symbolView.setText("=");
				holder.priceView.setText(durationString);
				// handleOnClick
				holder.symbolView.setOnClickListener(new EqualOpenSymbolListener(this));
				holder.priceView.setOnClickListener(new EqualOpenPriceListener(this));
			} else if (fragment.currentData.getLastPrice() <= high
					&& fragment.currentData.getLastPrice() > low) {
				holder.symbolView.setText("#");
				holder.priceView.setText(durationString);
				// handleOnClick
				holder.priceView.setOnClickListener(new LastOrDealPriceListener(this));
				holder.symbolView.setOnClickListener(new LastOrDealSymbolListener(this));
			} else if (fragment.currentData.getOpenPrice() <= high
					&& fragment.currentData.getOpenPrice() > low) {
				holder.symbolView.setText("*");
				holder.priceView.setText(durationString);
				// handleOnClick
				holder.symbolView.setOnClickListener(new TodayOpenSymbolListener(this));
				holder.priceView.setOnClickListener(new TodayOpenPriceListener(this));
			} else {
				holder.symbolView.setText(" ");
				holder.priceView.setText(durationString);
				// disable onClick
				holder.priceView.setOnClickListener(new NoopPriceListener(this));
				holder.symbolView
						.setOnClickListener(new NoopPriceListener2(this));
			}
		} else {
			final CommodityData tempData = CommodityData.securitiesStore
					.get(PortfolioManager.getCurrentSymbol());
			// 轉字串
			final String upperString = Formatter.formatPriceByCode(
					fragment.stockCode, fragment.currentData.getOpenPrice());
			final String lowerString = Formatter.formatPriceByCode(
					fragment.stockCode, fragment.currentData.getLastPrice());
			String temp;
			if (tempData.getType() == ProductType.MarketIndex
					|| tempData.getType() == ProductType.Index) {
				temp = String.format("%.1f", data.getBase());// round to 1 decimal
															// place
															// //處理「指數類」的商品的報價格式
			} else {
				temp = String.format("%.2f", data.getBase());// round to 2 decimal
														// places
														// //處理「非指數類」的商品的報價格式
			}

			// Same priority as the other region: "=" when both match, then "#" for last, then "*"
			// for open.
			if (upperString.equals(temp) && lowerString.equals(temp)) {// 開平
				holder.symbolView.setText("=");
				holder.priceView.setText(durationString);
				// handleOnClick
				holder.symbolView.setOnClickListener(new EqualOpenSymbolListenerTw(this));
				holder.priceView.setOnClickListener(new EqualOpenPriceListenerTw(this));
			} else if (lowerString.equals(temp)) {// #
				holder.symbolView.setText("#");
				holder.priceView.setText(durationString);
				// handleOnClick
				holder.priceView.setOnClickListener(new LastOrDealPriceListenerTw(this));
				holder.symbolView.setOnClickListener(new LastOrDealSymbolListenerTw(this));
			} else if (upperString.equals(temp)) {// *
				holder.symbolView.setText("*");
				holder.priceView.setText(durationString);
				// handleOnClick
				holder.symbolView.setOnClickListener(new TodayOpenSymbolListenerTw(this));
				holder.priceView.setOnClickListener(new TodayOpenPriceListenerTw(this));
			} else {
				holder.symbolView.setText(" ");
				holder.priceView.setText(durationString);
				// disable onClick
				holder.priceView.setOnClickListener(new NoopPriceListenerTw(this));
				holder.symbolView.setOnClickListener(new NoopPriceListenerTw2(this));
			}
		}
		// Set backgrounds: white text if limup or limdown, colored text
		// otherwise
		if (RealtimeCountFragment2.stockData.getLimitUp() == data.getBase().floatValue()) {

			// The base is compared to the limit prices by exact float equality. A match gets white
			// text on the limit colour.
			holder.priceView.setTextColor(Color.WHITE);
			holder.priceView.setBackgroundColor(ColorPalette.limitUpColor);
		} else if (RealtimeCountFragment2.stockData.getLimitDown() == data.getBase().floatValue()) {

			holder.priceView.setTextColor(Color.WHITE);
			holder.priceView.setBackgroundColor(ColorPalette.limitDownColor);
		} else {
			// Other prices take fragment.compareColor against referencePrice on a fully
			// transparent background, which also clears a limit colour left on a recycled row.
			holder.priceView.setTextColor(fragment.compareColor(data
					.getBase().floatValue(), referencePrice));
			holder.priceView.setBackgroundColor(Color.argb(0, 255, 255, 255));
		}
		// Total display
		holder.totalView.setText(Formatter.formatWithUnits(data.getTotal(), 5));

		// This is the level's total as a percent of the fragment's totalVolume.
		percent = ((Float) ((data.getTotal() / fragment.totalVolume) * 100.0F));

		// One decimal place, so 12.345 is shown as "12.3%".
		String percentString = String.format(("%1.1f"), percent);

		// A NaN percent, such as zero over zero in floating point, is shown as "----" instead.
		if (percentString.equals("NaN")) {

			holder.percentView.setText("----");
		} else {

			holder.percentView.setText(percentString + "%");
		}

		// These are filled on every bind although their views stay hidden.
		holder.partAView.setText(Formatter.formatWithUnits(data.getPartA(), 5));
		holder.partBView.setText(Formatter.formatWithUnits(data.getPartB(), 5));
		// Column colours are fixed and set on every bind, whatever row the view last showed.
		holder.totalView.setTextColor(Color.BLUE);
		holder.percentView.setTextColor(Color.rgb(147, 99, 7));
		holder.partAView.setTextColor(Color.rgb(139, 136, 139));
		holder.partBView.setTextColor(Color.rgb(223, 113, 56));
		return convertView;
	}
}
