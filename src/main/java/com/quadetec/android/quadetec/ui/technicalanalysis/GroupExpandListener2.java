/*
 * Passes the position of each expanded group, unchanged, to
 * ConsultancyMainValueView.setExpandableChecked; collapsing a group is not handled here.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.ExpandableListView;

/**
 * Expand listener that marks the expanded group as checked.
 */
class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener
{
    final ConsultancyMainValueView view;

    GroupExpandListener2(ConsultancyMainValueView view)
    {
        this.view = view;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        this.view.setExpandableChecked(groupPosition);
    }
}
