/*
 * Result callback that accepts a list only for the still-selected sector, when the list is
 * non-null and the mode is 0 or 3. It sorts a future sector's list by code prefix and any other
 * list in natural string order, then hands the list to the adapter on the UI thread.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Collections;
import java.util.List;

class SortedResultListener implements ResultCallback {
    final Commodityselector_q98 activity;

    SortedResultListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Sector sector, List symbols) {
        if (this.activity.selectedCommodityId.equals(sector.getSectorId()) && symbols != null
                && (this.activity.mode == 0 || this.activity.mode == 3)) {
            if (sector.getSecurityType() == ProductType.Future) {
                DataUtils.sortByCodePrefix(symbols);
            } else {
                // Sorts the same list in place on the calling thread before the adapter gets it;
                // elements must be Strings, so "B2","A1" becomes "A1","B2".
                Collections.sort(symbols, new StringComparator(this));
            }

            // The adapter list is replaced and redrawn on the UI thread.
            this.activity.runOnUiThread(new SortedInvalidateRunnable(this, symbols));
        }

    }
}
