package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.util.MainButton;

/**
 * Click listener for sector category buttons. Selects the tapped
 * button, deselects sibling buttons, and reloads the sector.
 */
class StockButtonClickListener implements View.OnClickListener {

	final HK_Stock stock;

	StockButtonClickListener(HK_Stock stock) {
		this.stock = stock;
	}

	@Override
	public void onClick(View v) {

		// Deselect all category buttons first
		for (int i = 0; i < HK_Stock.sectorList.size(); i++) {
			// Category buttons use ids 100 upward, one per sector, so the button for sector i has
			// id i + 100.
			MainButton btnStock = (MainButton) stock.findViewById(i + 100);
			btnStock.setSelected(false);
		}

		// Select the tapped button and load its sector
		MainButton btnStock = (MainButton) v.findViewById(v.getId());

		for (int i = 0; i < HK_Stock.sectorList.size(); i++) {
			// The sector is matched by display name, so two sectors sharing a name would both be
			// selected and loaded.
			if (btnStock.getText().toString()
					.equals(((Sector) HK_Stock.sectorList.get(i)).getDisplayName())) {

				btnStock.setSelected(true);
				HK_Stock.selectedSector = i;
				stock.loadStocks();
				// The horizontal scroll offset is saved after loading so a later restore can
				// return to it.
				HK_Stock.pendingIndex = stock.horizontalScroll.getScrollX();
				stock.refreshView();
			}
		}
	}

}
