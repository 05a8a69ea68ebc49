/*
 * Binds the watched stock codes to list rows. Each position is a code in CN_Stock.watchedItems;
 * securitiesStore resolves it to CommodityData, and the live quote comes from
 * PortfolioManager.symbolCache. A new row is inflated once, its views are cached in a
 * CnStockViewHolder kept as the row tag, and its columns are sized from the screen width, which
 * also writes screenWidth, columnWidth and counter back onto the CN_Stock activity. A row with a
 * usable quote gets formatted values and up, down or flat colours; any other row shows "----" in
 * black. Finally, each row's scrolling part is aligned with the header's scroll offset.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class CnStockAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final CN_Stock stock;

	public CnStockAdapter(CN_Stock stock, Context context) {
		this.stock = stock;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is the size of the static watchedItems list, so the adapter needs
		// notifyDataSetChanged after that list changes.
		return CN_Stock.watchedItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, for every position; getView binds rows straight
		// from watchedItems.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		CnStockViewHolder holder;
		// A null convertView means there is no recycled row: inflate one, look up the ten text
		// views and the header once, and size them. A recycled row reuses the holder from its tag.
		if (convertView == null) {
			layout = inflater.inflate(LayoutIds.cnstock_listitems, null);
			holder = new CnStockViewHolder(this);
			holder.nameView = (TextView) layout.findViewById(ViewIds.textView2);
			holder.priceView = (FontFitTextView) layout
					.findViewById(ViewIds.textView3);
			holder.highView = (FontFitTextView) layout
					.findViewById(ViewIds.textView4);
			holder.changeView = (FontFitTextView) layout
					.findViewById(ViewIds.textView5);
			holder.volumeView = (FontFitTextView) layout
					.findViewById(ViewIds.textView6);
			holder.amountView = (FontFitTextView) layout
					.findViewById(ViewIds.textView7);
			holder.rateView = (FontFitTextView) layout
					.findViewById(ViewIds.textView8);
			holder.diffView = (FontFitTextView) layout
					.findViewById(ViewIds.textView9);
			holder.turnoverView = (FontFitTextView) layout
					.findViewById(ViewIds.textView10);
			holder.ratioView = (FontFitTextView) layout
					.findViewById(ViewIds.textView11);
			holder.headerLayout = (FrameLayout) layout
					.findViewById(ViewIds.linearHead);

			// The name column is four times the q98 text size, and the rest of the width is split
			// in three. E.g. a 1080 px screen with a 30 px text size gives a 120 px name column
			// and (1080 - 120) / 3 = 320 px per value column. These values are rewritten onto the
			// activity on each inflate.
			stock.screenWidth = stock.getWindowManager().getDefaultDisplay()
					.getWidth();
			int nameColumnWidth = (int) (stock.getResources().getDimension(
					DimenResourceIds.q98_text_size) * 4.0f);
			stock.columnWidth = (stock.screenWidth - nameColumnWidth) / 3;

			// counter holds FILL_PARENT and serves as every cell's height, so each cell fills the
			// row height.
			stock.counter = FrameLayout.LayoutParams.FILL_PARENT;
			holder.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, stock.counter));
			holder.nameView
					.setLayoutParams(new LinearLayout.LayoutParams(
							nameColumnWidth, stock.counter));
			holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.highView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.amountView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.rateView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.diffView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.turnoverView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));
			holder.ratioView.setLayoutParams(new LinearLayout.LayoutParams(
					stock.columnWidth, stock.counter));

			// The tag keeps the holder, so recycled rows skip the findViewById lookups.
			layout.setTag(holder);

		} else {
			holder = (CnStockViewHolder) layout.getTag();
		}

		// Lookup and binding run under the watchedItems lock, so writers that also lock it can't
		// change the list between reading the code at this position and using it. The return
		// inside the block releases the lock.
		synchronized (CN_Stock.watchedItems) {
			// The list item is a code string; securitiesStore maps it to CommodityData, whose full
			// code is then the key into symbolCache.
			CommodityData compare = (CommodityData.securitiesStore)
					.get((String) CN_Stock.watchedItems.get(position));

			holder.nameView.setText(compare.getName().toString());
			PortfolioEntry entry = PortfolioManager.symbolCache
					.get(compare.getFullCode());

			// A symbol with no cache entry gets the same dashed, black row as one without valid
			// data.
			if (entry != null) {
				// Columns follow the code below, not the view names: priceView shows high,
				// highView low, changeView the last price, volumeView the open, amountView
				// getClosePrice, turnoverView getAvgPrice and ratioView total volume. change is
				// last price minus reference close, e.g. 10.5 - 10.0 = 0.5.
				float lastPrice = entry.quoteHolder.getLastPrice();
				float high = entry.quoteHolder.getHigh();
				float low = entry.quoteHolder.getLow();
				float change = entry.quoteHolder.getLastPrice()
						- entry.quoteHolder.getRefClose();
				float volume = entry.quoteHolder.getVolumeTotal();
				float open = entry.quoteHolder.getOpenPrice();
				float bidVolume = entry.quoteHolder.getClosePrice();
				float turnOver = entry.quoteHolder.getAvgPrice();
				float ratio = entry.quoteHolder.getBuyVolume();
				float diff = entry.quoteHolder.getSellVolume();

				// Data counts as valid only when last price and total volume are non-zero and last
				// price is a finite number; otherwise all columns fall back to dashes.
				if (lastPrice != 0 && volume != 0 && !Float.isNaN(lastPrice)
						&& !Float.isInfinite((lastPrice))) {

					holder.volumeView.setTextColor(ColorPalette.upColor);
					holder.amountView.setTextColor(ColorPalette.downColor);
					holder.turnoverView.setTextColor(ColorPalette.flatColor);
					holder.ratioView.setTextColor(ColorPalette.flatColor);

					// Change color.
					ColorPalette.applyChangeColor(change, holder.changeView);
					ColorPalette.applyChangeColor(change, holder.rateView);
					ColorPalette.applyChangeColor(change, holder.diffView);

					// Set text / color.
					holder.priceView.setText(Formatter.formatPriceForStock(
							compare, high));
					holder.highView.setText(Formatter.formatPriceForStock(
							compare, low));
					holder.priceView.setTextColor(ColorPalette.upColor);
					holder.highView.setTextColor(ColorPalette.downColor);
					holder.changeView.setText(Formatter.formatPriceForStock(
							compare, lastPrice));
					holder.rateView.setText(Formatter.formatChange(compare,
							change));
					holder.volumeView.setText(Formatter.formatPriceForStock(
							compare, open));
					holder.amountView.setText(Formatter.formatPriceForStock(
							compare, bidVolume));
					holder.volumeView.setTextColor(ColorPalette.upColor);
					holder.amountView.setTextColor(ColorPalette.downColor);

					// The percentage comes from the formatted change text, parsed back to a float,
					// together with the reference close, e.g. text 0.50 and close 10.0 go to
					// formatRatioPercent as 0.5 and 10.0. A dashed change gives a dashed
					// percentage.
					if (!Formatter.formatChange(compare, change).equals("----"))
						holder.diffView.setText(Formatter.formatRatioPercent(
								Float.parseFloat(Formatter.formatChange(
										compare, change)),
								entry.quoteHolder.getRefClose(), true, true));
					else
						holder.diffView.setText("----");
					ColorPalette.applyChangeColor(change, holder.diffView);

					holder.turnoverView.setText(Formatter.formatVolume(compare,
							turnOver));
					holder.ratioView.setText(Formatter.formatVolume(compare,
							volume));
					holder.turnoverView.setTextColor(ColorPalette.flatColor);
					holder.ratioView.setTextColor(ColorPalette.flatColor);

					// Any cell whose formatter returned "----" turns black, overriding the up,
					// down or flat colour set above.
					if (holder.priceView.getText().toString().equals("----"))
						holder.priceView.setTextColor(Color.BLACK);

					if (holder.highView.getText().toString().equals("----"))
						holder.highView.setTextColor(Color.BLACK);

					if (holder.changeView.getText().toString().equals("----"))
						holder.changeView.setTextColor(Color.BLACK);

					if (holder.volumeView.getText().toString().equals("----"))
						holder.volumeView.setTextColor(Color.BLACK);

					if (holder.amountView.getText().toString().equals("----"))
						holder.amountView.setTextColor(Color.BLACK);

					if (holder.rateView.getText().toString().equals("----"))
						holder.rateView.setTextColor(Color.BLACK);

					if (holder.diffView.getText().toString().equals("----"))
						holder.diffView.setTextColor(Color.BLACK);

					if (holder.turnoverView.getText().toString().equals("----"))
						holder.turnoverView.setTextColor(Color.BLACK);

					if (holder.ratioView.getText().toString().equals("----"))
						holder.ratioView.setTextColor(Color.BLACK);

				} else {
					// With no valid quote, every value column shows dashes in black. This also
					// clears colours that a recycled row kept from earlier data.
					holder.priceView.setText("----");
					holder.highView.setText("----");
					holder.changeView.setText("----");
					holder.volumeView.setText("----");
					holder.amountView.setText("----");
					holder.rateView.setText("----");
					holder.diffView.setText("----");
					holder.turnoverView.setText("----");
					holder.ratioView.setText("----");
					holder.priceView.setTextColor(Color.BLACK);
					holder.highView.setTextColor(Color.BLACK);
					holder.changeView.setTextColor(Color.BLACK);
					holder.volumeView.setTextColor(Color.BLACK);
					holder.amountView.setTextColor(Color.BLACK);
					holder.rateView.setTextColor(Color.BLACK);
					holder.diffView.setTextColor(Color.BLACK);
					holder.turnoverView.setTextColor(Color.BLACK);
					holder.ratioView.setTextColor(Color.BLACK);
				}
			} // entry != null
			else {
				holder.priceView.setText("----");
				holder.highView.setText("----");
				holder.changeView.setText("----");
				holder.volumeView.setText("----");
				holder.amountView.setText("----");
				holder.rateView.setText("----");
				holder.diffView.setText("----");
				holder.turnoverView.setText("----");
				holder.ratioView.setText("----");
				holder.priceView.setTextColor(Color.BLACK);
				holder.highView.setTextColor(Color.BLACK);
				holder.changeView.setTextColor(Color.BLACK);
				holder.volumeView.setTextColor(Color.BLACK);
				holder.amountView.setTextColor(Color.BLACK);
				holder.rateView.setTextColor(Color.BLACK);
				holder.diffView.setTextColor(Color.BLACK);
				holder.turnoverView.setTextColor(Color.BLACK);
				holder.ratioView.setTextColor(Color.BLACK);
			}

			// keep the row's scrollable part aligned with the header
			View view = ((ViewGroup) ((ViewGroup) layout)
					.getChildAt(1)).getChildAt(0);
			int scrollX = stock.headScroll.getScrollX();
			// scrollTo runs only when the offsets differ, so rows already aligned are not scrolled
			// again.
			if (view.getScrollX() != scrollX)
				view.scrollTo(stock.headScroll.getScrollX(), 0);

			return layout;
		}
	}

}
