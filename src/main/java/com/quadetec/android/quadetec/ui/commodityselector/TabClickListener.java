/*
 * Handles a tap on a group tab. It highlights the tapped button, clears the others and records
 * groupIndex and selectedGroupId. A group whose getEnabled is false shows the sector grids and
 * loads its sector list. Otherwise the grids are hidden and the commodities loaded, but only if
 * setSectorIndex accepts the group's sector id.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Listens to the group buttons.
 */
class TabClickListener implements View.OnClickListener {
	final Commodityselector_q98 selector;
	
	TabClickListener(final Commodityselector_q98 selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		// Toggles between buttons
		for (int i = 0; i < selector.groupButtons.length; i++) {
			// selectedGroupId comes from the entry at the button's tag, parsed as an integer,
			// while groupIndex is the array position i. The two match only when each tag equals
			// its button's index.
			if (v == selector.groupButtons[i]) {
				// Changes the selected group ID
				selector.selectedGroupId = ((Sector) selector.groupCommodityList.get(
						Integer.valueOf(v.getTag() + "")))
						.getSectorId();

				selector.groupIndex = i;
				selector.groupButtons[i].setSelected(true);
			} else {
				selector.groupButtons[i].setSelected(false);
			}
		}

		// If v matches no group button, groupIndex keeps its previous value and that group is
		// handled again.
		if (!((Sector) selector.groupCommodityList.get(
				selector.groupIndex)).getEnabled()) {
			// Changes the selected group ID
			selector.selectedGroupId = ((Sector) selector.groupCommodityList.get(
					selector.groupIndex)).getSectorId();

			// Resetting all three indices makes the first sector and sub-sector the highlighted
			// ones.
			selector.sectorIndex1 = 0;
			selector.sectorIndex2 = 0;
			selector.sectorIndex3 = 0;

			// Shows the submarket grid
			selector.sectorGrid.setVisibility(View.VISIBLE);
			selector.subSectorGrid.setVisibility(View.VISIBLE);
			selector.relativeLayout1.setVisibility(View.VISIBLE);
			selector.linearLayoutSector.setVisibility(View.VISIBLE);
			selector.loadSectorList();
		} else {
			// When setSectorIndex returns false, the indices, grid visibility and commodity list
			// stay unchanged.
			if (selector.setSectorIndex(((Sector) selector.groupCommodityList.get(
					selector.groupIndex)).getSectorId())) {
				selector.sectorIndex1 = 0;
				selector.sectorIndex2 = 0;
				selector.sectorIndex3 = 0;

				// Hides the submarket grid and breadcrumb texts
				selector.sectorGrid.setVisibility(View.GONE);
				selector.subSectorGrid.setVisibility(View.GONE);
				selector.relativeLayout1.setVisibility(View.GONE);
				selector.linearLayoutSector.setVisibility(View.GONE);

				selector.subscribeCommodity(selector.selectedCommodityId);
				selector.loadCommodities();
			}
		}

	}
}
