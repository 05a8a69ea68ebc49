/*
 * Result callback that hands a sector's symbol list, unsorted, to the adapter on the UI thread. It
 * does so only if the sector is still selected, the list is non-null and the mode is 0 or 3.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.List;

class PlainResultListener implements ResultCallback {
    final Commodityselector_q98 activity;

    PlainResultListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Sector sector, List symbols) {
        if (this.activity.selectedCommodityId.equals(sector.getSectorId()) && symbols != null
                && (this.activity.mode == 0 || this.activity.mode == 3)) {
            this.activity.runOnUiThread(new PlainInvalidateRunnable(this, symbols));
        }

    }
}
