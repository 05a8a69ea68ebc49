/*
 * Holds one result button, with its eq_result owner, for ResultGridAdapter and
 * ResultMapGridAdapter rows.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

public class ResultViewHolder
{
    final eq_result owner;
    GridViewButton    button;

    public ResultViewHolder(eq_result owner)
    {
        this.owner = owner;
    }
}
