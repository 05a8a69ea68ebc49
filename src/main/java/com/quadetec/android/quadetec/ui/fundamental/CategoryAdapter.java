package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Grid of brokers; only the cell at selectedIndex shows as selected, and it starts at 0.
 */
class CategoryAdapter extends BaseAdapter
{
  final MultiBranchChoose chooser;
  private LayoutInflater inflater;
  int selectedIndex = 0;

  public CategoryAdapter(MultiBranchChoose paramMultiBranchChoose, Context paramContext)
  {
    this.chooser = paramMultiBranchChoose;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    return chooser.sortedBranches.size();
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
    CategoryViewHolder localCategoryViewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
      localCategoryViewHolder = new CategoryViewHolder(this);
      localCategoryViewHolder.button = ((GridViewButton)paramView.findViewById(ViewIds.FA_textview01));
      paramView.setTag(localCategoryViewHolder);
    }
    else
    {
      localCategoryViewHolder = (CategoryViewHolder)paramView.getTag();
    }
    localCategoryViewHolder.button.setText(chooser.sortedBranches.get(paramInt).getBrokerName());
    if (paramInt != this.selectedIndex)
      localCategoryViewHolder.button.setSelected(false);
    else
      localCategoryViewHolder.button.setSelected(true);
    localCategoryViewHolder.button.setOnClickListener(new CategoryClickListener(this, paramInt));
    return paramView;
  }
}
