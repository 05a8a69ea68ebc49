/*
 * Lists the chooser's chosenNames as buttons labelled from the branch and broker caches, and
 * tapping a button removes that entry. Each label is built from the broker of the branch's rank,
 * with the branch name appended when it adds information.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class SelectedBranchAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  final MultiBranchChoose chooser;

  public SelectedBranchAdapter(MultiBranchChoose chooser, Context context)
  {
    this.chooser = chooser;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    // The chosen-code list drives the row count, so a clear or removal followed by
    // notifyDataSetChanged shrinks this list.
    return chooser.chosenNames.size();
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
    SelectedViewHolder selectedViewHolder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
      selectedViewHolder = new SelectedViewHolder(this);
      selectedViewHolder.button = ((GridViewButton)convertView.findViewById(ViewIds.FA_textview01));
      convertView.setTag(selectedViewHolder);
    }
    else
    {
      selectedViewHolder = (SelectedViewHolder)convertView.getTag();
    }
    // The branch's rank is used as the broker id for the BrokerCache lookup.
    int i = BrokerBranchCache.getByCode((String)chooser.chosenNames.get(position)).getRank();
    String str = (String)chooser.chosenNames.get(position);
    // The branch name is appended only when the code differs from the rank's decimal text and the
    // branch name differs from the broker name. Example: code "1020" with rank 1020 shows only the
    // broker name.
    if ((!str.equals(String.valueOf(i))) && (!BrokerBranchCache.getByCode(str).getName().equals(BrokerCache.getBroker(i).getBrokerName())))
      selectedViewHolder.button.setText(BrokerCache.getBroker(i).getBrokerName() + BrokerBranchCache.getByCode(str).getName());
    else
      selectedViewHolder.button.setText(BrokerCache.getBroker(i).getBrokerName());
    // The listener captures the row position, which RemoveSelectedListener uses as an index into
    // chosenNames.
    selectedViewHolder.button.setOnClickListener(new RemoveSelectedListener(this, position));
    return convertView;
  }
}
