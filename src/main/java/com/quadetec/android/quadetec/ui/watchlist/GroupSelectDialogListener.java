/*
 * Applies a group choice from GroupClickListener's dialog. It stores the choice in the static
 * selectedGroup, shows that group's name on the button, reloads items, refreshes the screen and
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class GroupSelectDialogListener implements DialogInterface.OnClickListener {

    final GroupClickListener owner;

    GroupSelectDialogListener(GroupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Q98_ActionPlanSettingActivity.selectedGroup = which;
        owner.activity.groupSelectButton.setText(owner.activity.groupNames[Q98_ActionPlanSettingActivity.selectedGroup]);
        // loadItems runs before notifyDataChanged so the refresh shows the newly chosen group's
        // items.
        owner.activity.loadItems();
        owner.activity.notifyDataChanged();
        dialog.cancel();
    }
}
