/*
 * Caches the GridViewButton of one sector row so CommodityGridAdapter can rebind a recycled view
 * without searching it again.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

public class CommodityViewHolder
{
    final eq_range owner;
    GridViewButton    button;

    public CommodityViewHolder(eq_range owner)
    {
        this.owner = owner;
    }
}
