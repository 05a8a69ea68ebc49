/*
 * Handles the main fragment's side button by showing a single-choice dialog of the
 * fundamental_broker_7 options, with the current side's ordinal preselected. The chosen item goes
 * to TypeSelectDialogListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class TypeSelectClickListener implements View.OnClickListener
{
    final FundamentalMainFragment fragment;

    TypeSelectClickListener(FundamentalMainFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onClick(View view)
    {
        final String[] option = fragment.getResources().getStringArray(ResourceIds.fundamental_broker_7);
        (new DialogHelper(fragment.getActivity())).showSingleChoiceStrings(option,FundamentalMainFragment.orderSide.ordinal() , "選擇類型", new TypeSelectDialogListener(this));
    }
}
