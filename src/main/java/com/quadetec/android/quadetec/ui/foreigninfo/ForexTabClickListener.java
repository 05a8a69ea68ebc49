/*
 * Switches the quote list to the Forex category. It sets the shared static category, rebuilds
 * columns and items, and returns the body, the visible rows and the header to horizontal offset 0.
 * It then either shows the detail area and loads the selected sector, or hides the detail area
 * when there is nothing to select.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.quadetec.data.commodity.Sector;

class ForexTabClickListener implements View.OnClickListener {

    final ForeignInfoActivity activity;

    ForexTabClickListener(final ForeignInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Set first because the selectedIndexes lookups below index by this category's ordinal;
        // Forex is 0.
        ForeignInfoActivity.currentCategory = MarketCategory.Forex;
        activity.layoutColumns();
        activity.reloadItems();


        activity.horizontalScroll.scrollTo(
                (int) (activity.horizontalScroll.getX() + ForeignInfoActivity.sortDirections[0]),
                0);

        // Each visible row's second child is scrolled back to 0, matching the header reset below
        // so the adapter's alignment check finds no offset.
        int visibleListCount = activity.listHead.getListView().getChildCount();
        for (int i = 0; i < visibleListCount; i++) {
            ((ViewGroup) activity.listHead.getListView().getChildAt(i))
                    .getChildAt(1).scrollTo(0, 0);
        }

        // Scrolling by minus the current offset returns the header to x = 0; at 320, for example,
        // it scrolls by -320.
        activity.listHead.scrollBy((-1 * activity.listHead.getScrollX()), 0);

        // An empty displayItems list leaves no sector to pick, so the detail area is hidden and
        // initialized is set, which makes the adapter report zero rows.
        if (ForeignInfoActivity.displayItems.size() != 0) {
            activity.detailLayout.setVisibility(View.VISIBLE);

            ForeignInfoActivity.initialized = false;
            // If the selected sector's id, as a string, is missing from pendingItems, sortPending
            // is raised and the adapter notified, so the list shows no rows; otherwise that sector
            // is selected directly.
            if (!ForeignInfoActivity.pendingItems.contains(String.valueOf(((Sector) ForeignInfoActivity.displayItems
                    .get(
                            ForeignInfoActivity.selectedIndexes[ForeignInfoActivity.currentCategory
                                    .ordinal()])).getSectorId()))) {
                activity.sortPending = true;
                ForeignInfoActivity.adapter.notifyDataSetChanged();
            } else {
                activity.selectIndex(((Sector) ForeignInfoActivity.displayItems
                        .get(
                                ForeignInfoActivity.selectedIndexes[ForeignInfoActivity.currentCategory
                                        .ordinal()])).getSectorId());
            }
            // The selected sector is loaded in both cases.
            activity.getDataSource().loadSector(
                    ((Sector) ForeignInfoActivity.displayItems
                            .get(
                                    ForeignInfoActivity.selectedIndexes[ForeignInfoActivity.currentCategory
                                            .ordinal()])).getSectorId());
        } else {
            activity.detailLayout.setVisibility(View.GONE);
            ForeignInfoActivity.initialized = true;
        }
    }
}
