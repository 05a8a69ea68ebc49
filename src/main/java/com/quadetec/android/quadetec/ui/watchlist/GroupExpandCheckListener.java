/*
 * When a group of the notify chooser expands, it maps the saved flat index back to a group and
 * child, and checks that row if it lies in the group just expanded.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ExpandableListView;

// Re-checks the saved child (12 per group) when its group is expanded.
class GroupExpandCheckListener implements ExpandableListView.OnGroupExpandListener {
	final Q98_ActionPlan plan;
	private final int position;
	private final ExpandableListView listView;

	GroupExpandCheckListener(final Q98_ActionPlan plan, final int checkItem,
			final ExpandableListView view) {
		this.plan = plan;
		this.position = checkItem;
		this.listView = view;

	}

	public void onGroupExpand(int groupPosition) {
		// Group 4 is the "none" entry and -1 means nothing is saved, so both cases are skipped.
		if ((groupPosition != 4) && (position != -1)) {
			int newGroup;
			int newChildPosition;
			// For example, 27 falls in 24 to 35, giving group 2, child 3; any value of 36 or more
			// lands in group 3.
			if (position < 12) {
				newGroup = 0;
				newChildPosition = position;
			} else if (position < 24) {
				newGroup = 1;
				newChildPosition = position - 12;
			} else if (position < 36) {
				newGroup = 2;
				newChildPosition = position - 24;
			} else {
				newGroup = 3;
				newChildPosition = position - 36;
			}
			if (newGroup == groupPosition) {
				int flatPos = listView
						.getFlatListPosition(ExpandableListView
								.getPackedPositionForChild(newGroup, newChildPosition));
				listView.setItemChecked(flatPos, true);
			}
		}
	}
}
