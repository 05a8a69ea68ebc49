/*
 * Supplies one button per Sector in owner.sectors to a grid and marks the button whose sector id
 * equals the static eq_range.selectedSector. Each bound button gets its own
 * CommodityItemClickListener carrying its position, so a tap writes that sector's id back to
 * selectedSector and closes the owner.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/** display the all the components from the parent. */
class CommodityGridAdapter extends BaseAdapter
{
    LayoutInflater       inflater;
    final eq_range owner;

    CommodityGridAdapter(eq_range owner, Context context)
    {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return owner.sectors.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        CommodityViewHolder holder = null;
        // A recycled row already carries its CommodityViewHolder in the view tag; only a new row
        // is inflated and tagged.
        if (view == null)
        {
            holder = new CommodityViewHolder(owner);
            view = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
            holder.button = (GridViewButton) view.findViewById(ViewIds.iv_bt);
            view.setTag(holder);
        }
        else
        {
            holder = (CommodityViewHolder) view.getTag();
        }
        // Both branches set the flag because a recycled row keeps the selected state of the sector
        // it showed before.
        if (eq_range.selectedSector == ((Sector) owner.sectors.get(position)).getSectorId())
        {
            holder.button.setSelected(true);
        }
        else
        {
            holder.button.setSelected(false);
        }
        // Names longer than four characters are cut to their first four, so "Energy" shows as
        // "Ener" while "Gold" stays whole.
        if (((Sector) owner.sectors.get(position)).getDisplayName().length() > 4)
        {
            holder.button.setText(((Sector) owner.sectors.get(position)).getDisplayName().substring(0, 4));
        }
        else
        {
            holder.button.setText(((Sector) owner.sectors.get(position)).getDisplayName());
        }
        // A new listener is attached on every bind so a recycled button reports its current
        // position, not the one it was first built for.
        holder.button.setOnClickListener(new CommodityItemClickListener(this, position));
        return view;
    }
}
