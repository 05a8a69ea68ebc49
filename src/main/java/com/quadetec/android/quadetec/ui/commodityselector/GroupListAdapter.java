/*
 * Supplies the header list of the commodity selector, which has zero or one row. getCount decides
 * whether the row appears from selector mode, sectorLevel, currentSectorId and the number of
 * portfolios, and getView labels it "portfolio" at the root or "back" elsewhere. It reads the same
 * static CommoditySelectorView2 state as CommodityListAdapter, and getCount can clear
 * portfolioMode as a side effect.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.resources.R;

/**
 * Adapter class for the group list that appears in commodity selector view.
 */
class GroupListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    final CommoditySelectorView2 selector;

    public GroupListAdapter(CommoditySelectorView2 selector, Context c)
    {
        this.selector = selector;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount()
    {
        int count = 0;
        // Modes 4, 2, 11 and 12 show the row only away from root sector 0. At the root, getCount
        // also switches portfolioMode off, which changes what CommodityListAdapter shows.
        if (selector.mode == 4 ||
                selector.mode == 2 ||
                selector.mode == 11 ||
                selector.mode == 12)
        {
            if (CommoditySelectorView2.currentSectorId == 0)
            {
                CommoditySelectorView2.portfolioMode = false;
            }
            else
            {
                count = 1;
            }
        }
        else if (selector.mode == 6)
        {
            // Modes 6, 8 and 14 show the row at every level except 1.
            if (CommoditySelectorView2.sectorLevel != 1)
            {
                count += 1;
            }
        }
        else if (selector.mode == 9)
        {
            // Mode 9 shows the row only for the broker type tested here and only away from level
            // 1; with any other broker the count stays 0.
            if (BrokerConfig.getBrokerType() == BrokerType.YUANTA && CommoditySelectorView2.sectorLevel != 1)
            {
                count += 1;
            }
        }
        else if (selector.mode == 8)
        {
            if (CommoditySelectorView2.sectorLevel != 1)
            {
                count += 1;
            }
        }
        else if (selector.mode == 14)
        {
            if (CommoditySelectorView2.sectorLevel != 1)
            {
                count += 1;
            }
        }
        else if (selector.mode == 7)
        {
            // Mode 7 shows the row below level 0, and clears portfolioMode at level 0.
            if (CommoditySelectorView2.sectorLevel == 0)
            {
                CommoditySelectorView2.portfolioMode = false;
            }
            else { count += 1;}
        }
        else if (selector.mode == 5)
        {
            // Mode 5 shows the row only at level 2 while a sector is opened.
            if (CommoditySelectorView2.sectorLevel == 2 &&
                    CommoditySelectorView2.sectorOpened)
            {
                count += 1;
            }
        }
        else
        {
            if (selector.mode == 0 ||
                    selector.mode == 1 ||
                    selector.mode == 10 ||
                    selector.mode == 3)
            {
                // These types always show the row outside selection mode 0; in mode 0 they show it
                // only when there are portfolios.
                if (CommoditySelectorView2.sectorLevel != 0 ||
                        PortfolioManager.portfolios.size() > 0)
                {
                    count += 1;
                }
            }
            else
            {
                // Any mode not named above always gets the one row.
                count += 1;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GroupItemHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.commodityselector_grouplist_item, null);

            // Creates a ViewHolder and store references to the children view
            holder = new GroupItemHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.realtimelist_TextView01);
            holder.label.setTextSize(28f);
            holder.label.setGravity(Gravity.CENTER);
            convertView.setTag(holder);
        }
        else
        {
            holder = (GroupItemHolder) convertView.getTag();
        }

        // Since getCount returns at most one row, position is 0, and this tests whether the item
        // list has any entries.
        if (CommoditySelectorView2.sectorCodes.size() > position)
        {
            if (CommoditySelectorView2.currentSectorId == 0)
            {
                holder.label.setText("   " + selector.activity.getResources().getString(R.string.portfolio));
            }
            else
            {
                holder.label.setText("   " + selector.activity.getResources().getString(R.string.back));
            }
        }
        else
        {
            // With an empty item list the label shows "back", with or without a selection.
            holder.label.setText("   " + selector.activity.getResources().getString(R.string.back)); // Back
        }

        // The row gets the same fixed height of 50 as the item rows.
        holder.label.setHeight(50);
        return convertView;
    }
}
