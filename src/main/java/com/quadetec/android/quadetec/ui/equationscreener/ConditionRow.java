/*
 * Pairs a ConditionItem with an int index through plain getters and setters; it holds no logic and
 * checks neither value.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;

class ConditionRow
{
    ConditionItem item;
    int index;

    public ConditionItem getItem()
    {
        return item;
    }

    public void setItem( ConditionItem conditionitem )
    {
        item = conditionitem;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex( int i )
    {
        index = i;
    }
}
