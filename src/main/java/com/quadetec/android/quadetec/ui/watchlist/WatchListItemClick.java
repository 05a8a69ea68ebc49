package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

/**
 * Selects the row at the position captured when the listener was bound.
 */
class WatchListItemClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter adapter;
  
  WatchListItemClick(final ActionPlanAdapter adapter, final int position)
  {
	  this.adapter = adapter;
      this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    adapter.plan.selectItem(position);
  }
}
