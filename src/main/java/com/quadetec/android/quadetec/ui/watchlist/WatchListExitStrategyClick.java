/*
 * Handles a tap on a row's exit strategy. Without the strategy-alert authority it shows the
 * permission dialog. Otherwise it acts only when exit strategies are enabled and the build is not
 * Q98K, so on Q98K an authorized tap does nothing. It loads the stock's stored _strategy_out into
 * actionPlan.shortIndex, builds the same two- or four-group name arrays as the entry click, opens
 * the strategy dialog with mode 1, clears focus and calls saveConditions().
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.database.Cursor;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.resources.ResourceIds;

class WatchListExitStrategyClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListExitStrategyClick(final ActionPlanAdapter2 adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(final View view)
  {
	  if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert())
	  {
	      Quadetec.showPermissionDialog(adapter.actionPlan.activity);
	  }
	  else if ((Quadetec.isStrategyExitEnabled()) && (!Quadetec.isQ98KVersion()))
	  {
		  if (adapter.actionPlan.toolAdapter == null) {
		      adapter.actionPlan.toolAdapter = new IndicatorChoiceDialog(this.adapter.actionPlan.activity);
		    }
		  
	    String stockId = (String)adapter.actionPlan.watchedIds.get(this.position);
	    String tableName = adapter.actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short";
	    Cursor cursor = this.adapter.actionPlan.notifyDb5.queryByCommodity(tableName, stockId);
	    // Reads the stored exit strategy for this stock, when its condition row exists.
	    if (cursor.moveToFirst())
	    {
	      // With no stored row, shortIndex is left as an earlier click set it.
	      this.adapter.actionPlan.shortIndex = cursor.getInt(cursor.getColumnIndex("_strategy_out"));
	    }
	    cursor.close();
	    // Four groups only when both the long and short target arrays are non-empty, otherwise
	    // two.
	    if ((this.adapter.actionPlan.longTargets.length > 0) && (this.adapter.actionPlan.shortTargets.length > 0))
	    {
	      adapter.actionPlan.strategyGroupNames = adapter.actionPlan.activity.getResources().getStringArray(ResourceIds.action_plan_group);
	      adapter.actionPlan.strategyChildNames = new String[][] { this.adapter.actionPlan.longStrategyNames, adapter.actionPlan.shortStrategyNames, adapter.actionPlan.longTargets, adapter.actionPlan.shortTargets };
	    }
	    else
	    {
	      adapter.actionPlan.strategyGroupNames = adapter.actionPlan.activity.getResources().getStringArray(ResourceIds.action_plan_group1);
	      adapter.actionPlan.strategyChildNames = new String[][] { adapter.actionPlan.longStrategyNames, adapter.actionPlan.shortStrategyNames };
	    }
	    // Mode 1 selects the exit variant of the dialog shared with the entry click.
	    adapter.actionPlan.showStrategyDialog(adapter.actionPlan.strategyGroupNames, adapter.actionPlan.strategyChildNames, stockId, 1);
	    if (Q98_ActionPlan_T.focusedEditText != null)
	    {
	      view.clearFocus();
	      Q98_ActionPlan_T.focusedEditText.clearFocus();
	    }
	    adapter.actionPlan.saveConditions();
	  }
  }

}
