/*
 * Click handler that opens a single-choice dialog over a fixed array of names. The names are
 * captured at construction, and the screen's selectedCommodityPos marks the preselected row. The
 * screen's positiveListener receives the pick.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class GroupDialogClickListener implements View.OnClickListener {
    final ManagePortfolio_add_q98k screen;
    private final String[] groupNames;

    GroupDialogClickListener(ManagePortfolio_add_q98k screen,
                             String[] groupNames) {
        this.screen = screen;
        this.groupNames = groupNames;
    }

    @Override
    public void onClick(View v) {
        // A new DialogHelper is built on every click, so each tap opens a fresh dialog over the
        // same names.
        DialogHelper helper = new DialogHelper(this.screen);
        helper.showSingleChoiceStrings(this.groupNames, this.screen.selectedCommodityPos,
                this.screen.getResources().getString(ResourceIds2.sectorgroup),
                this.screen.positiveListener);
    }
}
