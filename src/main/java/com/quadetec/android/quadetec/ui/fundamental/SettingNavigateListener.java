/*
 * Opens the tabbed settings screen from the warning and group picker dialogs, after setting static
 * tab and mode fields on TabFragment and BranchFragment.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.BranchFragment;

/**
 * Settings navigation listener.
 */
class SettingNavigateListener implements DialogInterface.OnClickListener {
    
    final BrokerBranchInOut2 branchScreen;
    
    SettingNavigateListener(BrokerBranchInOut2 branchScreen) {
        this.branchScreen = branchScreen;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle data = new Bundle();
        // The location "1:4" travels as an intent extra, alongside the static fields set below.
        data.putString("Location", "1:4");
        TabFragment.mainTab = 1;
        TabFragment.groupState = 1;
        BranchFragment.mode = 0;
        // An empty current symbol is replaced with a fixed default before the tab activity starts.
        if ( PortfolioManager.getCurrentSymbol().equals("")){
            PortfolioManager.setCurrentSymbol ( "^tse01:TW");
        }
        // Started for a result with request code 0; the screen's onActivityResult acts only on
        // result codes 1 and 2.
        BrokerBranchInOut2.activity
                .startActivityForResult(new Intent(
                        BrokerBranchInOut2.activity, FragmentTabActivity.class)
                        .putExtras(data), 0);
    }
}
