/*
 * Handles a tap on a sub-product button. The sector id goes to setSectorIndex. Only if that
 * returns true is the position stored as sectorIndex2, selectedCommodityId subscribed, the
 * commodities reloaded and the sub-sector grid redrawn.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Listens to the view holder button.
 */
class SubProductClickListener implements View.OnClickListener {
	/**
	 * the position of this view holder in the list
	 */
	private final int position;

	final SubProductAdapter adapter;
	
	SubProductClickListener(final SubProductAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (position < adapter.selector.commodityList.size()) {
			int sectorId = ((Sector) adapter.selector.commodityList
					.get(position)).getSectorId();

			// On false, sectorIndex2 and the highlighted button stay as they were.
			if (!adapter.selector.setSectorIndex(sectorId)) {
				return;
			}

			// SubProductAdapter compares this index with each position to choose the selected
			// button.
			adapter.selector.sectorIndex2 = position;

			adapter.selector.subscribeCommodity(adapter.selector.selectedCommodityId);
			adapter.selector.loadCommodities();
			adapter.selector.subSectorAdapter.notifyDataSetChanged();
		}
	}
}
