/*
 * Lists the chooser's sortedBranches by broker name as a row of category buttons, with one button
 * highlighted at a time. The highlight follows selectedIndex, and each button gets a
 * CategoryClickListener. That listener updates selectedIndex and rebuilds the branch list for the
 * chosen broker.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class CategoryAdapter extends BaseAdapter
{
  final MultiBranchChoose chooser;
  private LayoutInflater inflater;
  /**
   * Starts at 0, so the first category is highlighted before any tap; CategoryClickListener
   * overwrites it.
   */
  int selectedIndex = 0;

  public CategoryAdapter(MultiBranchChoose chooser, Context context)
  {
    this.chooser = chooser;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return chooser.sortedBranches.size();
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
    CategoryViewHolder categoryViewHolder;
    // Inflates the cell and caches its button in a CategoryViewHolder only when no recycled view
    // is supplied.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
      categoryViewHolder = new CategoryViewHolder(this);
      categoryViewHolder.button = ((GridViewButton)convertView.findViewById(ViewIds.FA_textview01));
      convertView.setTag(categoryViewHolder);
    }
    else
    {
      categoryViewHolder = (CategoryViewHolder)convertView.getTag();
    }
    categoryViewHolder.button.setText(chooser.sortedBranches.get(position).getBrokerName());
    // Selection is reset on every bind because recycled buttons keep their old state; only the
    // cell at selectedIndex ends up selected.
    if (position != this.selectedIndex)
      categoryViewHolder.button.setSelected(false);
    else
      categoryViewHolder.button.setSelected(true);
    categoryViewHolder.button.setOnClickListener(new CategoryClickListener(this, position));
    return convertView;
  }
}
