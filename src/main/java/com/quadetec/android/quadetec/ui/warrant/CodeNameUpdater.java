/*
 * Fills the situational fragment's header with the current underlying's name and code, reading
 * shared PortfolioManager state and the CommodityData securities store. Nothing changes while the
 * current index is the empty string.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class CodeNameUpdater implements Runnable {
    final WarrantSituationalFragment fragment;

    CodeNameUpdater(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void run() {
        if (!PortfolioManager.getCurrentIndex().equals("")) {
            fragment.stockNameView.setText(CommodityData.securitiesStore
                    .get(PortfolioManager.getCurrentIndex()).getName());

            // A current symbol containing "^" hides the code view with GONE, so it takes no layout
            // space; otherwise the view shows the current index as the code.
            if (!PortfolioManager.getCurrentSymbol().contains("^")) {
                fragment.stockIdView
                        .setText(PortfolioManager.getCurrentIndex());
                fragment.stockIdView.setVisibility(View.VISIBLE);
            } else {
                fragment.stockIdView.setVisibility(View.GONE);
            }
        }
    }
}
