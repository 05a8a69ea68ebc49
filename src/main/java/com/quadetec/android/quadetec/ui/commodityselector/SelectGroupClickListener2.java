/*
 * Applies a pick from the sub-sector dialog by storing its position and id. It then labels
 * buttonFakeSpinner1 and loads the third level for that sub-sector before closing the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

class SelectGroupClickListener2 implements
        DialogInterface.OnClickListener {
    final ManagePortfolio_add_q98k screen;

    SelectGroupClickListener2(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        screen.selectedSubSectorPos = item;
        // The row index is used directly on subSectorList, so the dialog rows must follow that
        // list's order.
        screen.currentSubSectorId = ((Sector) screen.subSectorList
                .get(screen.selectedSubSectorPos)).getSectorId();
        screen.buttonFakeSpinner1.setText(((Sector) screen.subSectorList.get(
                screen.selectedSubSectorPos)).getDisplayName());
        screen.loadThirdLevel();
        dialog.cancel();

    }
}
