/*
 * Supplies the stock list's rows from the shared HK_Stock.sectorCache of symbol keys, turning each
 * key into CommodityData and, when one exists, a PortfolioEntry quote. Rows are recycled through
 * StockRowHolder, and column widths are computed from the screen width when a row is first
 * inflated, with the results written back to HK_Stock fields. A row shows black dashes until it
 * has a usable quote; after that it shows formatted quote fields, some colored by the sign of the
 * change. Each row's scrolling part is kept at the header list's horizontal scroll.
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
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.R;

/**
 * Adapter which display the stocks listed in the Sector.
 */
class StockListAdapter extends BaseAdapter {

	/**
	 * The owning screen: it supplies window metrics, resources and the header list, and receives
	 * the computed width fields.
	 */
	final HK_Stock stock;

	private LayoutInflater inflater;

	public StockListAdapter(HK_Stock stock, Context content) {
		super();
		this.stock = stock;
		this.inflater = LayoutInflater.from(content);
	}

	@Override
	public int getCount() {
		// The row count follows the shared key list, so it is read again on each
		// notifyDataSetChanged.
		return HK_Stock.sectorCache.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; the click listener reads HK_Stock.sectorCache by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		StockRowHolder holder;

		// A null convertView means there is no recycled row, so a new row is inflated and its
		// holder and column widths are set up once; recycled rows reuse the holder stored in their
		// tag.
		if (rowView == null) {

			rowView = inflater.inflate(R.layout.hkstock_listitems, null);

			holder = new StockRowHolder(this); 
			holder.nameView = (TextView) rowView.findViewById(R.id.textView2);	

			holder.lastPriceView = (FontFitTextView) rowView.findViewById(R.id.textView3);					
			holder.changeView = (FontFitTextView) rowView.findViewById(R.id.textView4);
			holder.highView = (FontFitTextView) rowView.findViewById(R.id.textView5);
			holder.lowView = (FontFitTextView) rowView.findViewById(R.id.textView6);
			holder.volumeView = (FontFitTextView) rowView.findViewById(R.id.textView7);
			holder.turnoverView = (FontFitTextView) rowView.findViewById(R.id.textView8);
			holder.ratioView = (FontFitTextView) rowView.findViewById(R.id.textView9);
			holder.peView = (FontFitTextView) rowView.findViewById(R.id.textView10);
			holder.marketCapView = (FontFitTextView) rowView.findViewById(R.id.textView11);	

			holder.headerLayout = (FrameLayout) rowView.findViewById(R.id.linearHead);
			// The screen width is read again for each newly inflated row and stored on the
			// activity.
			stock.screenWidth = stock.getWindowManager().getDefaultDisplay().getWidth();
			// The name column is four text sizes wide and the rest of the screen is split in
			// three; for example, 1080 px with a 30 px text size gives a 120 px name column and
			// (1080 - 120) / 3 = 320 px for each value column.
			int IFont = (int) (stock.getResources().getDimension(R.dimen.q98_text_size) * 4.0F);
			stock.columnWidth = (stock.screenWidth - IFont) / 3;	
			// MATCH_PARENT is stored and used as the height in every column's layout params.
			stock.extraCount = LinearLayout.LayoutParams.MATCH_PARENT;
			holder.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, stock.extraCount));
			holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(IFont, stock.extraCount));
			holder.lastPriceView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.highView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));			
			holder.lowView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.turnoverView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.ratioView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.peView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));
			holder.marketCapView.setLayoutParams(new LinearLayout.LayoutParams(stock.columnWidth, stock.extraCount));

			// Storing the holder in the tag lets recycled rows skip all the findViewById calls.
			rowView.setTag(holder);
		} else {
			holder = (StockRowHolder) rowView.getTag();
		}	

		// Holding the lock keeps the size check and the get together, so another thread that also
		// locks sectorCache cannot shrink the list between them.
		synchronized(HK_Stock.sectorCache) {
			// A position past the end means the list shrank after the count was taken; the row
			// keeps its old content and a data refresh is requested.
			if(HK_Stock.sectorCache.size() <= position) {
				notifyDataSetChanged();
			} else {						
				// Keys index the shared securities store, while the quote is looked up by full
				// code in the portfolio symbol cache and may be absent.
				CommodityData cd = CommodityData.securitiesStore.get((String) HK_Stock.sectorCache.get(position));
				holder.nameView.setText(cd.getName().toString());
				PortfolioEntry entry = PortfolioManager.symbolCache.get(cd.getFullCode());
				if (entry != null) {
					// The local names do not match their sources: ltp holds the bid, form the ask,
					// marketcap the total volume, volume the high, turnover the low and pe the
					// last volume.
					float lastPrice = entry.quoteHolder.getLastPrice();
					float ltp = entry.quoteHolder.getBidPrice();
					float form = entry.quoteHolder.getAskPrice();
					// Change is last price minus reference close; for example, last 10.5 and close
					// 10.0 give 0.5, and its sign decides several colors below.
					float change = entry.quoteHolder.getLastPrice() - entry.quoteHolder.getRefClose();
					float marketcap = entry.quoteHolder.getVolumeTotal();
					float volume = entry.quoteHolder.getHigh();
					float turnover = entry.quoteHolder.getLow();
					float pe = entry.quoteHolder.getLastVolume();
					// Without a valid price (or volume, except for indices) every column shows dashes
					if ( lastPrice == 0 || Float.isNaN(lastPrice) || Float.isInfinite(lastPrice) || 
							(marketcap == 0 && cd.getType() != ProductType.Index && 
							cd.getType() != ProductType.MarketIndex)) {

						// Black dashes also overwrite whatever a recycled row showed before.
						holder.lastPriceView.setText("----");
						holder.changeView.setText("----");
						holder.highView.setText("----");
						holder.lowView.setText("----");
						holder.volumeView.setText("----");
						holder.turnoverView.setText("----");
						holder.ratioView.setText("----");
						holder.peView.setText("----");
						holder.marketCapView.setText("----");

						holder.lastPriceView.setTextColor(Color.BLACK);
						holder.changeView.setTextColor(Color.BLACK);
						holder.highView.setTextColor(Color.BLACK);
						holder.lowView.setTextColor(Color.BLACK);
						holder.volumeView.setTextColor(Color.BLACK);
						holder.turnoverView.setTextColor(Color.BLACK);
						holder.ratioView.setTextColor(Color.BLACK);
						holder.peView.setTextColor(Color.BLACK);
						holder.marketCapView.setTextColor(Color.BLACK);						
					} else {

						// Columns fed by the bid and the high get the positive color, those fed by
						// the ask and the low get the negative color, the two volume columns are
						// neutral, and last price, change and ratio follow the sign of change.
						holder.lowView.setTextColor(ColorPalette.colorPositive);
						holder.volumeView.setTextColor(ColorPalette.colorNegative);
						holder.peView.setTextColor(ColorPalette.colorNeutral);
						holder.marketCapView.setTextColor(ColorPalette.colorNeutral);

						ColorPalette.setColorByChange(change, holder.highView);
						ColorPalette.setColorByChange(change, holder.turnoverView);
						ColorPalette.setColorByChange(change, holder.ratioView);

						// Column mapping: bid to lastPriceView, ask to changeView, last price to
						// highView, change to turnoverView, high to lowView, low to volumeView,
						// ratio to ratioView, last volume to peView and total volume to
						// marketCapView.
						holder.lastPriceView.setText(Formatter.formatPriceForStock(cd, ltp));
						holder.changeView.setText(Formatter.formatPriceForStock(cd, form));
						holder.lastPriceView.setTextColor(ColorPalette.colorPositive);
						holder.changeView.setTextColor(ColorPalette.colorNegative);

						holder.highView.setText(Formatter.formatPriceForStock(cd, lastPrice));
						holder.turnoverView.setText(Formatter.formatChange(cd, change));
						holder.lowView.setText(Formatter.formatPriceForStock(cd, volume));
						holder.volumeView.setText(Formatter.formatPriceForStock(cd, turnover));
						holder.lowView.setTextColor(ColorPalette.colorPositive);
						holder.volumeView.setTextColor(ColorPalette.colorNegative);
				
						// The ratio is the change against the reference close; for example, 0.5
						// over 10.0 is 0.05 before Formatter renders it.
						holder.ratioView.setText(Formatter.formatRatioPercent(change, entry.quoteHolder.getRefClose(), true, true));
						ColorPalette.setColorByChange(change, holder.ratioView);

						holder.peView.setText(Formatter.formatVolume(cd, pe));
						holder.marketCapView.setText(Formatter.formatVolume(cd, marketcap));
						holder.peView.setTextColor(ColorPalette.colorNeutral);
						holder.marketCapView.setTextColor(ColorPalette.colorNeutral);

						// Any field whose formatted text is the dash placeholder is turned black,
						// to match the rows that have no data.
						if (holder.lastPriceView.getText().toString().equals("----")) {
							holder.lastPriceView.setTextColor(Color.BLACK);
						}
						if (holder.changeView.getText().toString().equals("----")) {
							holder.changeView.setTextColor(Color.BLACK);
						}
						if (holder.highView.getText().toString().equals("----")) {
							holder.highView.setTextColor(Color.BLACK);
						}
						if (holder.lowView.getText().toString().equals("----")) {
							holder.lowView.setTextColor(Color.BLACK);
						}
						if (holder.volumeView.getText().toString().equals("----")) {
							holder.volumeView.setTextColor(Color.BLACK);
						}
						if (holder.turnoverView.getText().toString().equals("----")) {
							holder.turnoverView.setTextColor(Color.BLACK);
						}
						if (holder.ratioView.getText().toString().equals("----")) {
							holder.ratioView.setTextColor(Color.BLACK);
						}
						if (holder.peView.getText().toString().equals("----")) {
							holder.peView.setTextColor(Color.BLACK);
						}
						if (holder.marketCapView.getText().toString().equals("----")) {
							holder.marketCapView.setTextColor(Color.BLACK);
						}
					}
				} else { 
					// There is no quote entry for this symbol yet, so every column shows black
					// dashes, as in the invalid-price case.
					holder.lastPriceView.setText("----");
					holder.changeView.setText("----");
					holder.highView.setText("----");
					holder.lowView.setText("----");
					holder.volumeView.setText("----");
					holder.turnoverView.setText("----");
					holder.ratioView.setText("----");
					holder.peView.setText("----");
					holder.marketCapView.setText("----"); 

					holder.lastPriceView.setTextColor(Color.BLACK);
					holder.changeView.setTextColor(Color.BLACK);
					holder.highView.setTextColor(Color.BLACK);
					holder.lowView.setTextColor(Color.BLACK);
					holder.volumeView.setTextColor(Color.BLACK);
					holder.turnoverView.setTextColor(Color.BLACK);
					holder.ratioView.setTextColor(Color.BLACK);
					holder.peView.setTextColor(Color.BLACK);
					holder.marketCapView.setTextColor(Color.BLACK);
				}
				// Keep the row's scrollable part in line with the header list
				ViewGroup viewGroup = (ViewGroup) ( (ViewGroup) rowView ).getChildAt(1);
				// Assumes the row's second child is a ViewGroup whose first child is the scrolling
				// part; any other layout would fail here.
				View view = viewGroup.getChildAt(0);
				int scrollX = stock.headList.getScrollX();
				// Scrolling only when the offsets differ avoids an extra scrollTo on every bind.
				if (view.getScrollX() != scrollX) {
					view.scrollTo(stock.headList.getScrollX(), 0);
				}
			}
			// Returned in both branches, including the shrunk-list case where the row was not
			// refilled.
			return rowView;
		}
	}
}
