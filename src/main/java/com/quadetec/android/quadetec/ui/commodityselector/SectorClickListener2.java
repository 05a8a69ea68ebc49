/*
 * Tap on a sector button. If the position is still in commodityList, it becomes the selected
 * sector and the subsector selection resets to 0. Subsectors for its id are then loaded and
 * groupAdapter is told to redraw.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * 觸發事件
 * 「點選類股」
 *
 */
class SectorClickListener2 implements View.OnClickListener
{
    SectorClickListener2(SectorAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // The check guards against a list that shrank after the button was bound.
        if (position < adapter.activity.commodityList.size())
        {
            adapter.activity.selectedSectorPos = position;
            adapter.activity.selectedSubSectorPos = 0;
            adapter.activity.currentSectorId = ((Sector) adapter.activity.commodityList.get(position)).getSectorId();
            adapter.activity.loadSubSectors();
            adapter.activity.groupAdapter.notifyDataSetChanged();
        }
    }

    final SectorAdapter adapter;
    private final int position;
}
