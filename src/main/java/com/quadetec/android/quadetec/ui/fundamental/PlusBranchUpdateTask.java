/*
 * Runs on the UI thread after a branch update for the plus fragment and redraws the static broker
 * view with in/out content. When the sub-tab index is 1, sub-sub-tabs 4, 5 and 6 select modes 0, 1
 * and 2 and each sets branchMode to 8. Any other tab combination changes nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class PlusBranchUpdateTask
        implements Runnable
{
    final PlusCompanyUpdateListener listener;

    PlusBranchUpdateTask(PlusCompanyUpdateListener owner)
    {
        listener = owner;
    }

    @Override
    public void run() {

        if (TabFragment.subTabIndex == 1) {
            switch (TabFragment.subSubTabIndex) {
                case 4:
                    FundamentalBrokerPlusFragment.branchMode = 8;
                    FundamentalBrokerPlusFragment.brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(), 0);

                    break;
                case 5:
                    FundamentalBrokerPlusFragment.branchMode = 8;
                    FundamentalBrokerPlusFragment.brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(), 1);
                    break;
                case 6:
                    FundamentalBrokerPlusFragment.branchMode = 8;
                    FundamentalBrokerPlusFragment.brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(), 2);
                    break;

            }
        }

    }
}
