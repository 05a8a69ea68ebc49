/*
 * Tap on a subsector button. When the position is still within subSectorList, it becomes the
 * selection and its sector id becomes currentItemId. That id is subscribed for quotes and the
 * views are refreshed.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * 觸發事件
 * 「點選子類股」
 *
 */
class SubsectorClickListener implements View.OnClickListener
{
    SubsectorClickListener(SubsectorAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        if (position < adapter.activity.subSectorList.size())
        {
            adapter.activity.selectedSubSectorPos = position;

            adapter.activity.currentItemId = ((Sector) adapter.activity.subSectorList.get(position))
                    .getSectorId();
            adapter.activity.subscribeQuote(adapter.activity.currentItemId);
            adapter.activity.refreshView();

            // Redraw the subsector buttons so the highlight moves to the tapped one.
            adapter.activity.subSectorAdapter.notifyDataSetChanged();
        }
    }

    final SubsectorAdapter adapter;
    private final int position;
}
