package com.quadetec.android.quadetec.ui.futures;

import android.graphics.Color;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * Redraws the quote header for the static selectedKey on the UI thread: the name, close price and
 * change, colored by direction. It stores the shown close price as the fragment's priceMultiplier
 * and then refreshes the list rows. It does nothing when the key has no cache entry.
 */
class PriceUpdateTask implements Runnable {
	final FragmentQuoteListener parent;

	PriceUpdateTask(FragmentQuoteListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		PortfolioEntry futureEntry = PortfolioManager.symbolCache
				.get(FutureAnalysisFragment.selectedKey);
		if (futureEntry != null) {
			CommodityData securityItem = CommodityData.securitiesStore
					.get(FutureAnalysisFragment.selectedKey);
			if (securityItem != null) {
				parent.fragment.stockNameView.setText(securityItem.getName());
			} else {
				parent.fragment.stockNameView.setText("----");
			}
			// Set before the check, so a close price of 0 or below still replaces the old
			// multiplier.
			parent.fragment.priceMultiplier = futureEntry.quoteHolder
					.getClosePrice();
			if (parent.fragment.priceMultiplier > 0) {
				// The price is formatted, truncated, then parsed back, so the multiplier equals
				// the text shown rather than the raw close.
				String closePrice = Formatter.formatTruncate(
						Formatter.formatPriceDouble(
								futureEntry.quoteHolder.getClosePrice(), false),
						5);
				parent.fragment.priceMultiplier = Float
						.parseFloat(closePrice);
				String change = Formatter.formatChangeByCode(
						FutureAnalysisFragment.selectedKey,
						futureEntry.quoteHolder.getClosePrice()
								- futureEntry.quoteHolder.getRefClose());
				parent.fragment.currentValueView.setText(closePrice);
				parent.fragment.pointView.setText(change);
				// Change above zero is red, below zero uses the palette's down color, and exactly
				// zero is blue.
				if ((double) futureEntry.quoteHolder.getClosePrice()
						- futureEntry.quoteHolder.getRefClose() > 0) {
					parent.fragment.currentValueView.setTextColor(Color.RED);
					parent.fragment.pointView.setTextColor(Color.RED);
				} else if ((double) futureEntry.quoteHolder.getClosePrice()
						- futureEntry.quoteHolder.getRefClose() < 0) {
					parent.fragment.currentValueView
							.setTextColor(ColorPalette.downColor);
					parent.fragment.pointView.setTextColor(ColorPalette.downColor);
				} else {
					parent.fragment.currentValueView.setTextColor(Color.BLUE);
					parent.fragment.pointView.setTextColor(Color.BLUE);
				}
			} else {
				// With no positive close price, both fields show "----" in black.
				parent.fragment.currentValueView.setText("----");
				parent.fragment.pointView.setText("----");
				parent.fragment.currentValueView.setTextColor(Color.BLACK);
				parent.fragment.pointView.setTextColor(Color.BLACK);
			}
			// Rows are refreshed on every update that finds the entry, since they depend on the
			// new multiplier.
			parent.fragment.adapter.notifyDataSetChanged();
		}
	}
}
