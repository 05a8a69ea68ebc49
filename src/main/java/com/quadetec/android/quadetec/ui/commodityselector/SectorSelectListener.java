/*
 * Dialog handler for the second-level sector chooser. It takes the sector at the chosen position
 * in subSectorList as the selected commodity, shows its name, subscribes to it, reloads the
 * commodities and then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

class SectorSelectListener implements DialogInterface.OnClickListener {
    final Commodityselector_q98 activity;

    SectorSelectListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sectorIndex3 = which;
        // Set before loading, so result callbacks for this sector pass their selected-id check and
        // results for earlier sectors are ignored.
        this.activity.selectedCommodityId = ((Sector) this.activity.subSectorList.get(this.activity.sectorIndex3)).getSectorId();
        this.activity.spinnerMarket2.setText(((Sector) this.activity.subSectorList.get(this.activity.sectorIndex3)).getDisplayName());
        this.activity.subscribeCommodity(this.activity.selectedCommodityId);
        this.activity.loadCommodities();
        dialog.cancel();
    }
}
