/*
 * Quote callback that the fragment registers in slot 1 through StockRecord.setItemListener. For
 * the current symbol it copies fresh prices into the fragment's fields. For a non-empty selected
 * key it re-reads that entry's close price and posts a refresh to the UI thread; with no selection
 * it re-resolves the underlying instead.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WarrantQuoteListener2 implements ItemUpdatedListener {
	final WarrantAnalyzeFragment owner;

	WarrantQuoteListener2(WarrantAnalyzeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemUpdated(PortfolioEntry record) {
		// Updates for any other symbol are ignored.
		if (record.getKey().equals(PortfolioManager.getCurrentSymbol()) ||
				record.getKey().equals(PortfolioManager.getSelectedKey())) {
			if (record.getKey().equals(PortfolioManager.getCurrentSymbol())) {
				PortfolioEntry selfRecord = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
				owner.dealPrice = selfRecord.quoteHolder.getClosePrice();
				owner.refPrice = selfRecord.quoteHolder.getRefClose();
				owner.askPrice = selfRecord.quoteHolder.getLimitDown();
				owner.bidPrice = selfRecord.quoteHolder.getLimitUp();

				Log.d("testSC", "mtupdate dealPrice : " + owner.dealPrice);
				Log.d("testSC", "mtupdate refPrice: " + owner.refPrice);
				Log.d("testSC", "mtupdate AskPrice: " + owner.askPrice);
				Log.d("testSC", "mtupdate BidPrice: " + owner.bidPrice);
			}

			// Runs for updates to either symbol, so the selected entry's price is re-read even
			// when only the current symbol changed.
			if (PortfolioManager.getSelectedKey().equals("") == false) {
				PortfolioEntry warrantData = PortfolioManager.symbolCache.get(PortfolioManager.getSelectedKey());
				owner.quoteManager = warrantData.quoteHolder;
				owner.targetDealPrice = owner.quoteManager.getClosePrice();
				Log.d("testSC", "mtupdate target_dealPrice: " + owner.targetDealPrice);
				if (owner.activity != null) {
					owner.activity.runOnUiThread(new RefreshRunnable2(this));
				}
			} else {
				// With no selection, loadUnderlying may post its own reload; loadData2 also sets
				// targetDealPrice to 0 when no key is selected.
				owner.loadUnderlying(PortfolioManager.getCurrentSymbol());

				owner.targetDealPrice = 0f;
			}
		}
	}
}
