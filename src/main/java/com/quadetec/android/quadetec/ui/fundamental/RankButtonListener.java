package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Opens a single-choice dialog of branch ranking options when clicked. The choices come from a
 * string array resource, and the preselected item is BrokerBranchInOut's static
 * selectedTitleIndex. The dialog uses BrokerBranchInOut's static activity as its context, and the
 * picked option goes to a BranchOptionClickListener built around this listener.
 */
class RankButtonListener
  implements View.OnClickListener
{
  final BrokerBranchInOut fragment;

  RankButtonListener(BrokerBranchInOut fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    new DialogHelper(BrokerBranchInOut.currentActivity4).showSingleChoiceStrings(this.fragment.getResources().getStringArray(ResourceIds.fundamental_branch_1), BrokerBranchInOut.selectedTitleIndex, this.fragment.getResources().getString(ResourceIds2.branch_rank), new BranchOptionClickListener(this));
  }
}
