/*
 * On tap, commits owner.currentSector to the static eq_range.selectedSector, marks allButton
 * selected and finishes the owner.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener
{
    final eq_range owner;

    ConfirmSelectionListener(eq_range owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        eq_range.selectedSector = owner.currentSector;
        owner.allButton.setSelected(true);
        owner.finish();
    }
}
