/*
 * Handles a tap on a row's entry strategy. Without the strategy-alert authority it only shows the
 * permission dialog. Otherwise it loads the stock's stored _strategy_in value into
 * actionPlan.longIndex and opens a chooser. On the Q98K build the chooser is a single-choice list
 * of six trend titles plus a "none" entry. On other builds it is the grouped strategy dialog with
 * mode 0. In both cases focus is then cleared and saveConditions() runs.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class WatchListEntryStrategyClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListEntryStrategyClick(final ActionPlanAdapter2 adapter, final int position)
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
    else
    {
      // The indicator dialog is created on the first authorized click and reused after that.
      if (adapter.actionPlan.toolAdapter == null) {
        adapter.actionPlan.toolAdapter = new IndicatorChoiceDialog(adapter.actionPlan.activity);
      }
      String stockId = (String)adapter.actionPlan.watchedIds.get(this.position);
      // isMoreDown() selects the _long table when true and the _short table when false.
      String tableName = adapter.actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short";
      Cursor cursor = adapter.actionPlan.notifyDb5.queryByCommodity(tableName, stockId);
      // Reads the stored entry strategy for this stock, when its condition row exists.
      if (cursor.moveToFirst())
      {
        // With no row, longIndex keeps the value a previous click left, so that preselection
        // carries over.
        adapter.actionPlan.longIndex = cursor.getInt(cursor.getColumnIndex("_strategy_in"));
      }
      cursor.close();
      if (Quadetec.isQ98KVersion())
      {
        String[] types = new String[7];
        TrendDao.getTrendTitle(adapter.actionPlan.activity, 0, 0);
        // Indices 0 to 5 come from TrendDao.getTrendTitle with second argument 0, and index 6
        // holds the localized "none" label.
        for (int i = 0; i < 7; i++)
        {
          if (i == 6) {
            types[6] = adapter.actionPlan.getResources().getString(ResourceIds2.Q98K_SelectAction_none);
          } else {
            types[i] = TrendDao.getTrendTitle(adapter.actionPlan.activity, i, 0);
          }
        }
        // without a stored strategy the last ("none") entry is selected
        int selected = adapter.actionPlan.longIndex != -1 ? adapter.actionPlan.longIndex : 6;
        adapter.actionPlan.stockId = ((String)adapter.actionPlan.watchedIds.get(this.position));
        // The list, the preselected index and the isMoreDown() value go to a new
        // SortOptionAdapter, which is kept on actionPlan together with the stock id.
        adapter.actionPlan.actionPlanHelper = new SortOptionAdapter(adapter.actionPlan, adapter.actionPlan.activity, types, selected, adapter.actionPlan.isMoreDown());
        ListView listView = new ListView(adapter.actionPlan.activity);
        listView.setAdapter(adapter.actionPlan.actionPlanHelper);
        // A white cache-color hint matching the white layout keeps rows from showing a dark
        // background while the list scrolls.
        listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
        listView.setFocusable(true);
        LinearLayout layout = new LinearLayout(adapter.actionPlan.activity);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(listView);
        listView.setOnItemClickListener(adapter.actionPlan.secondItemClickListener);
        DialogHelper helper = new DialogHelper(adapter.actionPlan.activity);
        adapter.actionPlan.alertDialog = helper.showView(adapter.actionPlan.getResources().getString(ResourceIds2.Q98K_select_strategy), layout);
      }
      else
      {
        // Four groups (long and short strategies, long and short targets) appear only when both
        // target arrays are non-empty. For example, 3 long targets and 0 short targets gives the
        // two-group layout with action_plan_group1.
        if ((adapter.actionPlan.longTargets.length > 0) && (adapter.actionPlan.shortTargets.length > 0))
        {
          adapter.actionPlan.strategyGroupNames = adapter.actionPlan.activity.getResources().getStringArray(ResourceIds.action_plan_group);
          adapter.actionPlan.strategyChildNames = new String[][] { adapter.actionPlan.longStrategyNames, adapter.actionPlan.shortStrategyNames, adapter.actionPlan.longTargets, adapter.actionPlan.shortTargets };
        }
        else
        {
          adapter.actionPlan.strategyGroupNames = adapter.actionPlan.activity.getResources().getStringArray(ResourceIds.action_plan_group1);
          adapter.actionPlan.strategyChildNames = new String[][] { adapter.actionPlan.longStrategyNames, adapter.actionPlan.shortStrategyNames };
        }
        // Mode 0 marks the entry dialog; the exit click passes 1 to the same method.
        adapter.actionPlan.showStrategyDialog(adapter.actionPlan.strategyGroupNames, adapter.actionPlan.strategyChildNames, stockId, 0);
      }
      if (Q98_ActionPlan_T.focusedEditText != null)
      {
        view.clearFocus();
        Q98_ActionPlan_T.focusedEditText.clearFocus();
      }
      // Dialogs do not block, so this save runs right after the chooser appears, not after a
      // choice is made.
      adapter.actionPlan.saveConditions();
    }
  }
}
