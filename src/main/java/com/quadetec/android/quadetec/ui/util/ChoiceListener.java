/*
 * Receives callbacks forwarded by ChoiceExpandableList for group expansion with a child count,
 * group collapse, and a child toggle along with its dialog.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.AlertDialog;
import android.widget.ExpandableListView;

public interface ChoiceListener {

	void onGroupExpanded(ExpandableListView parent, int groupPosition, int count);
	  void onGroupCollapsed(ExpandableListView parent, int groupPosition);
	  void onChildChecked(AlertDialog dialog,ExpandableListView parent, int groupPosition, int childPosition);
}
