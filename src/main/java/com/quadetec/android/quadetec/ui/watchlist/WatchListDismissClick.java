/*
 * Clears focus, runs the refresh task at once and resets clearHighlight to false.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class WatchListDismissClick implements View.OnClickListener
{
  final ActionPlanAdapter2 adapter;
  
  WatchListDismissClick(final ActionPlanAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    if (Q98_ActionPlan_T.focusedEditText != null)
    {
      view.clearFocus();
      Q98_ActionPlan_T.focusedEditText.clearFocus();
    }
    // Pending posts of the task are removed first, so it does not run again soon after this direct
    // run.
    adapter.actionPlan.handler.removeCallbacks(adapter.actionPlan.refreshTask);
    adapter.actionPlan.refreshTask.run();
    adapter.actionPlan.clearHighlight = false;
  }
}
