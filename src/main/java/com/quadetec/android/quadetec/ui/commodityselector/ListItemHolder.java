/*
 * Caches the two text views of an item row; CommodityListAdapter stores it as the view tag.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.widget.TextView;

class ListItemHolder
{
    TextView primaryText;
    TextView secondaryText;

    ListItemHolder(CommodityListAdapter adapter)
    {
        this.owner = adapter;
    }

    final CommodityListAdapter owner;
}
