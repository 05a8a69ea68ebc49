package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

/**
 * Holds the button of a grid item.
 */
public class ViewHolder
{
    public ViewHolder(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    final ManagePortfolio_add_q98k activity;
    GridViewButton button;
}
