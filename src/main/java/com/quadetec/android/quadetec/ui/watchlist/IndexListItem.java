/*
 * Builds one horizontal row of four weighted text cells and fills them from an entry's quote.
 * updateView reads the close and reference close from the current entry, so after setStock swaps
 * the entry, updateView must run before the cells show it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * One row of the index-sector list in ExponentInfActivity: the index name, its last price, change
 * and change percent, coloured by direction. A zero close (no trade yet) shows dashes, as in
 * ExponentListAdapter.
 */
class IndexListItem extends LinearLayout {

	private PortfolioEntry stock;
	final Sector sector;
	private final TextView nameView, priceView, changeView, percentView;

	IndexListItem(Context context, int height, PortfolioEntry stock, Sector sector) {
		super(context);
		this.stock = stock;
		this.sector = sector;
		setOrientation(HORIZONTAL);
		setMinimumHeight(height);
		setGravity(Gravity.CENTER_VERTICAL);
		// The name cell's weight of 1.4, against 1 for each other cell, gives it 1.4/4.4 of the
		// row width, about 32%.
		nameView = addCell(context, 1.4f);
		priceView = addCell(context, 1f);
		changeView = addCell(context, 1f);
		percentView = addCell(context, 1f);
	}

	private TextView addCell(Context context, float weight) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setSingleLine(true);
		// A width of 0 with a weight makes LinearLayout split the row by weights, not by text
		// width.
		addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
		return cell;
	}

	/**
	 * Only stores the entry; the cells keep their old text until updateView.
	 */
	void setStock(PortfolioEntry stock) {
		this.stock = stock;
	}

	void setName(String name) {
		nameView.setText(name);
	}

	void updateView() {
		float close = stock.quoteHolder.getClosePrice();
		float refClose = stock.quoteHolder.getRefClose();
		// Returning early leaves the previous text colours in place.
		if (close == 0) {
			priceView.setText("----");
			changeView.setText("----");
			percentView.setText("----");
			return;
		}
		// For example, close 105 and refClose 100 give change 5, the rise colour and a percent of
		// 5*100/100 = 5.
		float change = close - refClose;
		int color = change > 0 ? ColorPalette.riseColor : change < 0 ? ColorPalette.fallColor : ColorPalette.flatColor;
		priceView.setText(Formatter.formatPriceByCode(stock.getKey(), close));
		changeView.setText(Formatter.formatChangeByCode(stock.getKey(), change));
		// A zero reference close would divide by zero, so only the percent shows dashes.
		percentView.setText(refClose == 0 ? "----" : Formatter.formatPercent(change * 100f / refClose, true, true));
		priceView.setTextColor(color);
		changeView.setTextColor(color);
		percentView.setTextColor(color);
	}
}
