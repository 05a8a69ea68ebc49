/*
 * Shows a fixed "clickListener" toast in the action plan's activity, whichever view was tapped.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class WatchListDebugClick implements View.OnClickListener
{
  final ActionPlanAdapter2 adapter;
  
  WatchListDebugClick(final ActionPlanAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view) {
    ToastHelper.showToast(adapter.actionPlan.activity, "clickListener");
  }
}
