/*
 * Handles a tap on one sector button: stores that sector's id in the static
 * eq_range.selectedSector, then finishes the owning eq_range. The position is fixed when
 * CommodityGridAdapter binds the button.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

class CommodityItemClickListener implements View.OnClickListener
{
    final CommodityGridAdapter owner;
    private final int                position;

    CommodityItemClickListener(CommodityGridAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        eq_range.selectedSector = ((Sector) owner.owner.sectors.get(position)).getSectorId();
        owner.owner.finish();
    }
}
