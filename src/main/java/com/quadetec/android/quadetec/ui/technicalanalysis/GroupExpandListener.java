/*
 * Forwards the expansion of a group in the chart's expandable tool list to the fragment's
 * onToolGroupExpanded, passing the group position unchanged.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final TechnicalChartFragment chart;

    GroupExpandListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // android.widget.ExpandableListView.OnGroupExpandListener
    public void onGroupExpand(int groupPosition) {
        this.chart.onToolGroupExpanded(groupPosition);
    }
}
