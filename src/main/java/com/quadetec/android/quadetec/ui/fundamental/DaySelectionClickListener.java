/*
 * Opens BranchDaySelection for a result with request code 0, passing "from" = "CustomBranchInOut"
 * and needCalendar = true as extras.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DaySelectionClickListener
    implements android.view.View.OnClickListener
{

    final BrokerBranchInOut2 owner;

    DaySelectionClickListener(BrokerBranchInOut2 brokerbranchinout2)
    {
        super();
        owner = brokerbranchinout2;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("from", "CustomBranchInOut");
        bundle.putBoolean("needCalendar", true);
        BrokerBranchInOut2.activity.startActivityForResult((new Intent(BrokerBranchInOut2.activity, BranchDaySelection.class)).putExtras(bundle), 0);
    }
}
