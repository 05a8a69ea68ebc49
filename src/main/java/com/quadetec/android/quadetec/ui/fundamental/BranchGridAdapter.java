package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Grid of branches for the selected category. A button shows as selected when its branch code is
 * in chosenNames.
 */
class BranchGridAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  final MultiBranchChoose chooser;

  public BranchGridAdapter(MultiBranchChoose paramMultiBranchChoose, Context paramContext)
  {
    this.chooser = paramMultiBranchChoose;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    return chooser.matchedBranches.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    BranchViewHolder localBranchViewHolder;
    if (paramView == null)
    {
      // A recycled view already has its holder in its tag; only new views are inflated and tagged.
      paramView = this.inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
      localBranchViewHolder = new BranchViewHolder(this);
      localBranchViewHolder.button = ((GridViewButton)paramView.findViewById(ViewIds.FA_textview01));
      paramView.setTag(localBranchViewHolder);
      Log.d("ss", "new");
    }
    else
    {
      localBranchViewHolder = (BranchViewHolder)paramView.getTag();
      Log.d("ss", "reuse");
      Log.d("ss", "reuse = " + localBranchViewHolder.button.getText());
    }
    localBranchViewHolder.button.setText(((BrokerBranch)chooser.matchedBranches.get(paramInt)).getName());
    // Both selected and unselected states are set on purpose, because a recycled button may still
    // carry the state of the branch it showed before.
    if (chooser.chosenNames.contains(((BrokerBranch)chooser.matchedBranches.get(paramInt)).getCode()))
      localBranchViewHolder.button.setSelected(true);
    else
      localBranchViewHolder.button.setSelected(false);
    // A new listener is attached on each bind so the click refers to this position and not to the
    // one the recycled view showed earlier.
    localBranchViewHolder.button.setOnClickListener(new BranchItemClickListener2(this, paramInt));
    Log.d("ss", "" + localBranchViewHolder.button.getText());
    return paramView;
  }
}
