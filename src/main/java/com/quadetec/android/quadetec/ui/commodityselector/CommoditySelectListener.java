/*
 * Dialog handler for the first sector chooser: stores the chosen position, takes the sector at
 * that position in commodityList, shows its name, loads its sub-sectors, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

class CommoditySelectListener implements DialogInterface.OnClickListener {
    final Commodityselector_q98 activity;

    CommoditySelectListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sectorIndex2 = which;
        // which must index commodityList, so the dialog's options must follow that list's order.
        this.activity.subSectorId = ((Sector) this.activity.commodityList.get(this.activity.sectorIndex2)).getSectorId();
        this.activity.spinnerMarket1.setText(((Sector) this.activity.commodityList.get(this.activity.sectorIndex2)).getDisplayName());
        this.activity.loadSubSectorList();
        dialog.cancel();
    }
}
