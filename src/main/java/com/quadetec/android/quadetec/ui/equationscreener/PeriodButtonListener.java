/*
 * Picks the sector market from the pressed button: button2 sets currentSector to 21, button3 sets
 * it to 2, and any other id keeps the current value. That value then becomes marketGroup, is
 * selected, and drives loadSectors.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class PeriodButtonListener implements View.OnClickListener
{
    final eq_range owner;

    PeriodButtonListener(eq_range owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ViewIds.button2)
        {
            owner.currentSector = 21;
        }
        else if (id == ViewIds.button3)
        {
            owner.currentSector = 2;
        }
        owner.marketGroup = owner.currentSector;
        owner.selectMarket(owner.currentSector);
        owner.loadSectors(owner.marketGroup);
        // The adapter is notified only after loadSectors has replaced the list.
        owner.sectorAdapter.notifyDataSetChanged();
    }
}
