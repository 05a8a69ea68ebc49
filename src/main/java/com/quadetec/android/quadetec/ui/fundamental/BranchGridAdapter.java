/*
 * Shows the branches in the chooser's matchedBranches as a grid of toggle buttons. Each button is
 * labelled with the branch name and is drawn selected when the branch code is in chosenNames. Each
 * button gets a BranchItemClickListener2 bound to its position, and that listener edits the same
 * chooser lists. getItem and getItemId return placeholders, so callers must read matchedBranches
 * directly.
 */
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

class BranchGridAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  final MultiBranchChoose chooser;

  public BranchGridAdapter(MultiBranchChoose chooser, Context context)
  {
    this.chooser = chooser;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return chooser.matchedBranches.size();
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    BranchViewHolder branchViewHolder;
    // On the first bind of a cell, the layout is inflated once and its button is cached in a
    // BranchViewHolder tag, so recycled cells skip findViewById.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
      branchViewHolder = new BranchViewHolder(this);
      branchViewHolder.button = ((GridViewButton)convertView.findViewById(ViewIds.FA_textview01));
      convertView.setTag(branchViewHolder);
      Log.d("ss", "new");
    }
    else
    {
      branchViewHolder = (BranchViewHolder)convertView.getTag();
      Log.d("ss", "reuse");
      Log.d("ss", "reuse = " + branchViewHolder.button.getText());
    }
    branchViewHolder.button.setText(((BrokerBranch)chooser.matchedBranches.get(position)).getName());
    // Both selected states are set explicitly because a recycled button keeps whatever state it
    // showed for its previous branch.
    if (chooser.chosenNames.contains(((BrokerBranch)chooser.matchedBranches.get(position)).getCode()))
      branchViewHolder.button.setSelected(true);
    else
      branchViewHolder.button.setSelected(false);
    // A new listener is attached on every bind because a recycled cell may now show a different
    // position.
    branchViewHolder.button.setOnClickListener(new BranchItemClickListener2(this, position));
    Log.d("ss", "" + branchViewHolder.button.getText());
    return convertView;
  }
}
