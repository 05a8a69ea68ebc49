package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class SectorSelectedListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio_add_q98k screen;

    SectorSelectedListener(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // currentItemId is set before the dialog and refresh use it. From here on, results still
        // arriving for the earlier item are dropped.
        this.screen.selectedCommodityPos = item;
        this.screen.currentItemId = this.screen.thirdLevelList
                .get(this.screen.selectedCommodityPos).getSectorId();
        this.screen.subSectorSpinner.setText(this.screen.thirdLevelList.get(
                this.screen.selectedCommodityPos).getDisplayName());
        this.screen.showAddActionDialog(this.screen.currentItemId);
        this.screen.refreshView();
        dialog.cancel();
    }
}
