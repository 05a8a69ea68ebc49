/*
 * Reacts to tick updates for portfolio entries by refreshing the situational fragment. An update
 * matching the current symbol resolves the underlying through applyUnderlying when no index is
 * known yet. It then posts a RefreshUiRunnable to the UI thread, while an update matching the
 * current index refreshes the header directly.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class DataChangeListener2 implements ItemUpdatedListener {

    final WarrantSituationalFragment fragment;

    DataChangeListener2(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onItemUpdated(final PortfolioEntry item) {

        if (item.getKey().equals(PortfolioManager.getCurrentSymbol())) {
            if (PortfolioManager.getCurrentIndex().equals("")) {
                fragment.applyUnderlying(PortfolioManager.getCurrentSymbol());
            }

            // Returning here also skips the index check below, so an entry whose key equals both
            // symbol and index gets no direct header update.
            if (fragment.getActivity() == null) {
                Log.d("testSC", "UpdateListener Return");
                return;
            }
            fragment.getActivity().runOnUiThread(new RefreshUiRunnable(this));
        }

        if (item.getKey().equals(PortfolioManager.getCurrentIndex())) {
            // Called directly in this callback, not posted through runOnUiThread.
            fragment.updateStockHeaderUi();
        }
    }
}
