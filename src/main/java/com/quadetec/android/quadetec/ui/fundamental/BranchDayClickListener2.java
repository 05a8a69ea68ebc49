/*
 * Opens the BranchDaySelection activity when the fragment's date button is clicked. It passes a
 * caller tag and a flag saying no calendar is needed, and starts through the static
 * fragmentActivity with request code 0, so that activity receives the result.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BranchDayClickListener2 implements View.OnClickListener
{
    final FundamentalMainFragment fragment;

    BranchDayClickListener2(FundamentalMainFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("from", "FundamentalBroker_Main");
        bundle.putBoolean("needCalendar", false);
        FundamentalMainFragment.fragmentActivity.startActivityForResult((new Intent(FundamentalMainFragment.fragmentActivity, BranchDaySelection.class)).putExtras(bundle), 0);
    }
}
