/*
 * Receives the expand, child-check and collapse events that IndicatorChoiceDialog forwards, each
 * with the list, the group position and, for checks, the child position.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.ExpandableListView;

public interface ExpandableChoiceListener {
	void onGroupExpanded(ExpandableListView parent, int groupPosition);
    void onChildChecked(ExpandableListView parent, int groupPosition, int childPosition);
    void onGroupCollapsed(ExpandableListView parent, int groupPosition);
}
