package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

/**
 * Opens the remove dialog for the row at the position captured when the listener was bound.
 */
class WatchListItemClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListItemClick(final ActionPlanAdapter2 adapter, final int position)
  {
	  this.adapter = adapter;
      this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    adapter.actionPlan.showRemoveDialog(position);
  }
}
