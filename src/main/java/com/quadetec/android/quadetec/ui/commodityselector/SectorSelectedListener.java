/*
 * Applies a pick from the third-level sector dialog. The pick changes the screen's current sector,
 * its button label and its quote subscription, then refreshes and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

class SectorSelectedListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio_add_q98k screen;

    SectorSelectedListener(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The dialog row index indexes thirdLevelList directly, so the dialog rows must be built
        // from that list in order.
        this.screen.selectedCommodityPos = item;
        // currentItemId is what QuoteCallbackListener and ListDataCallback compare against, so
        // results for the earlier sector are dropped from here on.
        this.screen.currentItemId = ((Sector) this.screen.thirdLevelList
                .get(this.screen.selectedCommodityPos)).getSectorId();
        this.screen.buttonFakeSpinner2.setText(((Sector) this.screen.thirdLevelList.get(
                this.screen.selectedCommodityPos)).getDisplayName());
        this.screen.subscribeQuote(this.screen.currentItemId);
        this.screen.refreshView();
        dialog.cancel();
    }
}
