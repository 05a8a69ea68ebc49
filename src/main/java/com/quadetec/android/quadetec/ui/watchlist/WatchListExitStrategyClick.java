package com.quadetec.android.quadetec.ui.watchlist;

import android.database.Cursor;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.resources.ResourceIds;

/**
 * Opens the exit-strategy picker. It does nothing when exit strategies are disabled or in the Q98K
 * build.
 */
class WatchListExitStrategyClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter adapter;
  
  WatchListExitStrategyClick(final ActionPlanAdapter adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(final View view)
  {
	  if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert())
	  {
	      Quadetec.showPermissionDialog(adapter.plan.activity);
	  }
	  else if ((Quadetec.isStrategyExitEnabled()) && (!Quadetec.isQ98KVersion()))
	  {
		  if (adapter.plan.analyzeAdapter == null) {
		      adapter.plan.analyzeAdapter = new IndicatorChoiceDialog(this.adapter.plan.activity);
		    }
		  
	    String stockId = (String)adapter.plan.watchedStocks.get(this.position);
	    String tableName = adapter.plan.isBtnMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short";
	    Cursor cursor = this.adapter.plan.notifyDb4.queryByCommodity(tableName, stockId);
	    // Reads the stored exit strategy for this stock, assuming its condition row exists.
	    cursor.moveToFirst();
	    this.adapter.plan.sellStrategyIndex = cursor.getInt(cursor.getColumnIndex("_strategy_out"));
	    cursor.close();
	    // The group and child arrays must stay the same length; four groups only when both target
	    // lists are non-empty.
	    if ((this.adapter.plan.longTpNames.length > 0) && (this.adapter.plan.shortTpNames.length > 0))
	    {
	      adapter.plan.savedGroupNames = adapter.plan.activity.getResources().getStringArray(ResourceIds.action_plan_group);
	      adapter.plan.savedChildNames = new String[][] { this.adapter.plan.longStrategyNames, adapter.plan.shortStrategyNames, adapter.plan.longTpNames, adapter.plan.shortTpNames };
	    }
	    else
	    {
	      adapter.plan.savedGroupNames = adapter.plan.activity.getResources().getStringArray(ResourceIds.action_plan_group1);
	      adapter.plan.savedChildNames = new String[][] { adapter.plan.longStrategyNames, adapter.plan.shortStrategyNames };
	    }
	    // The last argument 1 marks the exit side of the strategy dialog.
	    adapter.plan.showStrategyDialog(adapter.plan.savedGroupNames, adapter.plan.savedChildNames, stockId, 1);
	    if (Q98_ActionPlan_T.focusedEditText != null)
	    {
	      view.clearFocus();
	      Q98_ActionPlan_T.focusedEditText.clearFocus();
	    }
	    adapter.plan.saveNotifyConditions();
	  }
  }

}
