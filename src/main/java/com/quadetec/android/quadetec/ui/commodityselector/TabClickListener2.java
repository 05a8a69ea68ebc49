/*
 * Tap on one of the group tab buttons. It highlights the tapped button and records its index as
 * selectedGroupPos. For an enabled group it then subscribes quotes directly and hides the sector
 * row. For a disabled group it shows the sector row and loads that group's commodities. Both paths
 * reset the sector, subsector and commodity selections to 0.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * 觸發事件
 * 「點選交易商品類別」
 *
 */
class TabClickListener2 implements View.OnClickListener
{
    TabClickListener2(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        for (int index = 0; index < activity.groupButtons.length; index++)
        {
            // Buttons are matched by identity, and the group is looked up by the number in the
            // button's tag; for example, tag "2" selects groupItemList entry 2.
            if (view == activity.groupButtons[index])
            {
                activity.currentGroupId = ((Sector) activity.groupItemList.get(
                        Integer.valueOf(view.getTag() + ""))).getSectorId();
                activity.selectedGroupPos = index;
                activity.groupButtons[index].setSelected(true);
            }
            else
            {
                activity.groupButtons[index].setSelected(false);
            }
        }

        // If no button matched, selectedGroupPos keeps its earlier value and that group is used.
        if (((Sector) activity.groupItemList.get(activity.selectedGroupPos)).getEnabled())
        {
            activity.currentItemId = ((Sector) activity.groupItemList.get(activity.selectedGroupPos))
                    .getSectorId();
            activity.selectedSectorPos = 0;
            activity.selectedSubSectorPos = 0;
            activity.selectedCommodityPos = 0;
            activity.sectorRow.setVisibility(RelativeLayout.GONE);
            activity.subscribeQuote(activity.currentItemId);
            activity.refreshView();
        }
        else
        {
            activity.currentGroupId = ((Sector) activity.groupItemList.get(activity.selectedGroupPos))
                    .getSectorId();
            activity.selectedSectorPos = 0;
            activity.selectedSubSectorPos = 0;
            activity.selectedCommodityPos = 0;
            activity.sectorRow.setVisibility(RelativeLayout.VISIBLE);
            activity.loadCommodities();
        }
    }

    final ManagePortfolio_add_q98k activity;
}
