/*
 * Receives symbol lists for a sector and sorts them before handing them to the UI thread. Results
 * that no longer match the screen's current sector are discarded. Future lists are ordered by
 * DataUtils.sortByCodePrefix; any other type is ordered by plain string comparison.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.Collections;
import java.util.List;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;

class QuoteCallbackListener implements ResultCallback {
    final ManagePortfolio_add_q98k screen;

    QuoteCallbackListener(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(Sector key, List list) {
        // Discards replies for a sector other than currentItemId, for example ones arriving after
        // the user picked another sector.
        if (this.screen.currentItemId.equals(key.getSectorId())) {
            // A null list skips sorting but is still posted, so the adapter receives null.
            if (list != null) {
                if (key.getSecurityType() == ProductType.Future) {
                    DataUtils.sortByCodePrefix(list);
                } else {
                    Collections.sort(list, new StringOrderComparator(this));
                }
            }
            // Sent through runOnUiThread so the list is set and refreshList() runs on the UI
            // thread, whichever thread delivers the result.
            this.screen.runOnUiThread(new RefreshListRunnable(this, list));
        }
    }
}
