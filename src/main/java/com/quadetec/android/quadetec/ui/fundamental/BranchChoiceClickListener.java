/*
 * Turns a tap on a broker-group dialog row into a call to selectBranch with the 0-based row index,
 * then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

/**
 * Branch group selection listener.
 */
class BranchChoiceClickListener implements DialogInterface.OnClickListener {
    
    final BrokerBranchInOut2 branchScreen;
    
    BranchChoiceClickListener(BrokerBranchInOut2 branchScreen) {
        this.branchScreen = branchScreen;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        branchScreen.selectBranch(which);
        dialog.dismiss();
    }
}
