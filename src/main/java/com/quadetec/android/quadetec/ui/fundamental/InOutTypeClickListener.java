/*
 * Shows the in-out type chooser as a single-choice dialog listing the fundamental_brokerInOut
 * entries, titled branch_type, with position 2 preselected. InOutChoiceListener handles the pick,
 * and position 2 is the choice it treats as staying on this screen.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class InOutTypeClickListener
    implements android.view.View.OnClickListener
{

    final BrokerBranchInOut2 owner;

    InOutTypeClickListener(BrokerBranchInOut2 brokerbranchinout2)
    {
        super();
        owner = brokerbranchinout2;
    }

    @Override
    public void onClick(View view)
    {
        (new DialogHelper(BrokerBranchInOut2.activity)).showSingleChoiceStrings(owner.getResources().getStringArray(ResourceIds.fundamental_brokerInOut), 2, owner.getResources().getString(ResourceIds2.branch_type), new InOutChoiceListener(this));
    }
}
