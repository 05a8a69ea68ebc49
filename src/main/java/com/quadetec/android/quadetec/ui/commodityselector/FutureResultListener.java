/*
 * Result callback that accepts a sector's symbol list only when that sector is still the selected
 * one, the list is non-null and the activity is in mode 0 or 3. A list for a future sector is
 * first sorted by code prefix, then it goes to the adapter on the UI thread. Any other result is
 * dropped.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.List;

class FutureResultListener implements ResultCallback {
    final Commodityselector_q98 activity;

    FutureResultListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Sector sector, List symbols) {
        // selectedCommodityId is the receiver of equals, so it must not be null. A late result for
        // a previously selected sector fails this check.
        if (this.activity.selectedCommodityId.equals(sector.getSectorId()) && symbols != null
                && (this.activity.mode == 0 || this.activity.mode == 3)) {
            if (sector.getSecurityType() == ProductType.Future) {
                DataUtils.sortByCodePrefix(symbols);
            }

            this.activity.runOnUiThread(new FutureInvalidateRunnable(this, symbols));
        }

    }
}
