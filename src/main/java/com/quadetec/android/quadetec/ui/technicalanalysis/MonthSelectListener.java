/*
 * Toggles month codes in the fragment's noteImageCodes when a child in the expandable month
 * chooser is checked; group expansion and collapse are ignored.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.ui.util.ExpandableChoiceListener;

class MonthSelectListener implements ExpandableChoiceListener {
    final ActionPlanClickListener owner;

    MonthSelectListener(ActionPlanClickListener patternClickListener) {
        this.owner = patternClickListener;
    }

    @Override // com.quadetec.android.quadetec.ui.util.ExpandableChoiceListener
    public void onGroupExpanded(ExpandableListView view, int groupIndex) {
    }

    @Override // com.quadetec.android.quadetec.ui.util.ExpandableChoiceListener
    public void onGroupCollapsed(ExpandableListView view, int groupIndex) {
    }

    @Override // com.quadetec.android.quadetec.ui.util.ExpandableChoiceListener
    public void onChildChecked(ExpandableListView view, int groupIndex, int childIndex) {
        // Each group holds twelve months and codes start at 1, e.g. group 1, child 2 gives
        // 1*12+2+1 = 15.
        int month = (groupIndex * 12) + childIndex + 1;
        // Checking a month that is already stored removes it and clears the list's checked state;
        // otherwise the code is added.
        if (this.owner.owner.noteImageCodes.contains(String.valueOf(month))) {
            view.clearChoices();
            this.owner.owner.noteImageCodes.remove(String.valueOf(month));
        } else {
            this.owner.owner.noteImageCodes.add(String.valueOf(month));
        }
    }
}
