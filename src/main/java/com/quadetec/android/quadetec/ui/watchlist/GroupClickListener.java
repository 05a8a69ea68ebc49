/*
 * Opens a single-choice dialog listing the activity's group names, with the static selectedGroup
 * preselected. The choice goes to GroupSelectDialogListener, which reaches the activity back
 * through this listener. The click is ignored while groupNames is null.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.R;

class GroupClickListener implements View.OnClickListener {

    final Q98_ActionPlanSettingActivity activity;

    GroupClickListener(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // nothing to show if no group
        if (activity.groupNames == null) {
            return;
        }
        // show list
        new DialogHelper(activity.activity).showSingleChoiceStrings(activity.groupNames,
                Q98_ActionPlanSettingActivity.selectedGroup,
                activity.getResources().getString(R.string.Group_),
                new GroupSelectDialogListener(this));
    }
}
