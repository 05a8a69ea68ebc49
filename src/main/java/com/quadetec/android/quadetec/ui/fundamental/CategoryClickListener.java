/*
 * When a category is tapped, refills the chooser's matchedBranches with every cached branch whose
 * rank equals the tapped broker's id, then sorts that list by code. It then re-sets the branch
 * grid's adapter so the grid rebinds to the new list, and refreshes the header adapter to redraw
 * the highlight.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;

import java.util.Iterator;

class CategoryClickListener
  implements View.OnClickListener
{
  final CategoryAdapter adapter;
  private final int position;

  CategoryClickListener(CategoryAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    // The list is cleared in place before refilling, so a category with no matching branches
    // leaves the grid empty.
    adapter.chooser.matchedBranches.clear();
    adapter.selectedIndex = this.position;
    Iterator iterator = BrokerBranchCache.getAll().iterator();
    while (iterator.hasNext())
    {
      BrokerBranch brokerBranch = (BrokerBranch)iterator.next();
      // The subtraction equals zero exactly when rank and broker id are equal, so that equality is
      // the filter.
      if (brokerBranch.getRank() - adapter.chooser.sortedBranches.get(this.position).getBrokerId() == 0)
        adapter.chooser.matchedBranches.add(brokerBranch);
    }
    adapter.chooser.sortByCode(adapter.chooser.matchedBranches);
    adapter.chooser.branchGridView.setAdapter(adapter.chooser.branchAdapter);
    adapter.chooser.headerAdapter.notifyDataSetChanged();
  }
}
