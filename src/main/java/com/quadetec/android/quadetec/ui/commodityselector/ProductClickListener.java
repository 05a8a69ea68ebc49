/*
 * Handles a tap on a top-level sector button. Warrant sectors open a dialog and change no
 * selection. Any other sector becomes sectorIndex1, resets the sub-sector index, loads its
 * sub-sectors and redraws the grid.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;

/**
 * Listens to the product button.
 */
class ProductClickListener implements View.OnClickListener {
	/**
	 * the position of this view holder in the list
	 */
	private final int position;
	
	final ProductListAdapter adapter;

	ProductClickListener(final ProductListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Skips a stale position if sectorList has shrunk since binding.
		if (position < adapter.selector.sectorList.size()) {
			if(((Sector) adapter.selector.sectorList.get(position))
					.getSecurityType() == ProductType.Warrant) {
				adapter.selector.showWarrantDialog();
			} else {
				adapter.selector.sectorIndex1 = position;
				// Resetting sectorIndex2 to 0 highlights the first sub-sector of the new sector.
				adapter.selector.sectorIndex2 = 0;
				
				adapter.selector.selectedSectorId = ((Sector) adapter.selector.sectorList.get(
						adapter.selector.sectorIndex1)).getSectorId();
				
				adapter.selector.loadSubSectorList();
				adapter.selector.sectorAdapter.notifyDataSetChanged();
			}
		}
	}
}
