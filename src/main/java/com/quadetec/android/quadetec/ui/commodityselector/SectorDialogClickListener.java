/*
 * Click handler that opens a single-choice dialog over a fixed array of sector names. The screen's
 * selectedSubSectorPos marks the preselected row, and the pick goes to the screen's
 * negativeListener.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SectorDialogClickListener implements View.OnClickListener {
    final ManagePortfolio_add_q98k screen;
    private final String[] sectorNames;

    SectorDialogClickListener(ManagePortfolio_add_q98k screen,
                              String[] sectorNames) {
        this.screen = screen;
        this.sectorNames = sectorNames;
    }

    @Override
    public void onClick(View v) {
        // A new DialogHelper is built per click, and the dialog is titled with the sectorgroup
        // string.
        DialogHelper helper = new DialogHelper(this.screen);
        helper.showSingleChoiceStrings(this.sectorNames,
                this.screen.selectedSubSectorPos, this.screen.getResources()
                .getString(ResourceIds2.sectorgroup),
                this.screen.negativeListener);
    }
}
