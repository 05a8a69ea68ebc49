/*
 * Opens the broker-group picker. It reloads the stored group names, then shows a single-choice
 * dialog preselected on the current group. Row taps go to selectBranch through rankChoiceListener,
 * and the positive button opens the group settings.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;

class CustomDialogClickListener implements View.OnClickListener {
    
    final BrokerBranchInOut2 branchScreen;
    
    CustomDialogClickListener(BrokerBranchInOut2 branchScreen) {
        this.branchScreen = branchScreen;
    }
    
    @Override
    public void onClick(View v) {
        // Reloaded on each tap so the dialog lists the current stored names.
        branchScreen.loadBranchNames();
        new AlertDialogBuilder(BrokerBranchInOut2.activity,
                StyleIds.BaseDialogTheme).setTitleCompat(
                ResourceIds2.branch_custom).setSingleChoiceItems(branchScreen.branchNames, BrokerBranchInOut2.selectedBranchIndex,
                branchScreen.rankChoiceListener).setPositiveButton(
                ResourceIds2.branch_setting,
                branchScreen.settingClickListener).setNegativeButton(
                ResourceIds2.alert_dialog_cancel, null).show();
    }
}
