/*
 * Holds the label view of one group row so GroupListAdapter2 can refill recycled rows without
 * looking it up again.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.widget.TextView;

class GroupViewHolder
{
    final GroupListAdapter2 adapter;
    TextView label;
     
    GroupViewHolder(GroupListAdapter2 parent)
    {
	adapter = parent;
    }
}
