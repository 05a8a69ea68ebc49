/*
 * Toggles a branch code in or out of the chooser's chosenNames when its grid button is tapped, and
 * allows at most ten chosen codes. After any change it rewrites the count label, for example
 * "3/10" followed by branchAddText, and refreshes both the branch grid and the chosen list so
 * their selection and contents match. The position is resolved against matchedBranches at click
 * time.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class BranchItemClickListener2
  implements View.OnClickListener
{
  final BranchGridAdapter adapter;
  private final int position;

  BranchItemClickListener2(BranchGridAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    // Membership is tested by branch code, so tapping a selected branch removes its code by value
    // rather than by index.
    if (adapter.chooser.chosenNames.contains(((BrokerBranch)adapter.chooser.matchedBranches.get(this.position)).getCode()))
    {
     adapter.chooser.chosenNames.remove(((BrokerBranch)adapter.chooser.matchedBranches.get(this.position)).getCode());
      adapter.chooser.branchLimitView.setText(adapter.chooser.chosenNames.size() + "/10" + adapter.chooser.branchAddText);
      adapter.chooser.branchAdapter.notifyDataSetChanged();
      adapter.chooser.chosenAdapter.notifyDataSetChanged();
    }
    else if (adapter.chooser.chosenNames.size() < 10)
    {
      adapter.chooser.chosenNames.add(((BrokerBranch)adapter.chooser.matchedBranches.get(this.position)).getCode());
      adapter.chooser.branchLimitView.setText(adapter.chooser.chosenNames.size() + "/10" + adapter.chooser.branchAddText);
      adapter.chooser.branchAdapter.notifyDataSetChanged();
      adapter.chooser.chosenAdapter.notifyDataSetChanged();
    }
    else
    {
      ToastHelper.showToast(adapter.chooser.activity, adapter.chooser.getResources().getString(ResourceIds2.branch_limit));
    }
  }
}
