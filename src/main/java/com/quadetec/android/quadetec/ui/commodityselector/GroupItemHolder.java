/*
 * Holds the one label of a group row; GroupListAdapter stores it as the view tag.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.widget.TextView;

class GroupItemHolder
{
    TextView label;

    GroupItemHolder(GroupListAdapter adapter)
    {
        this.owner = adapter;
    }

    final GroupListAdapter owner;
}
