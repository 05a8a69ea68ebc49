/*
 * Shows a single-choice dialog of the fundamental_branch_1 labels, preselected on
 * selectedRankIndex and titled with the rank string, and passes the tap to a
 * BranchModeClickListener built around this listener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/**
 *  進出明細/社群
 **/
class RankButtonClickListener implements View.OnClickListener {
    
    final BrokerBranchInOut2 branchScreen;
    
    RankButtonClickListener(BrokerBranchInOut2 branchScreen) {
        this.branchScreen = branchScreen;
    }
    
    @Override
    public void onClick(View v) {
        
        // Uses the static activity handle, so the screen's onCreate must have run first.
        new DialogHelper(BrokerBranchInOut2.activity).showSingleChoiceStrings(
                branchScreen.getResources().getStringArray(
                        ResourceIds.fundamental_branch_1), BrokerBranchInOut2.selectedRankIndex,
                branchScreen.getResources().getString(ResourceIds2.branch_rank),
                new BranchModeClickListener(this));
    }
}
