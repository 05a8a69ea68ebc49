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

/**
 * Opens the entry-strategy picker for one watched row, after checking the account permission.
 */
class WatchListEntryStrategyClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter adapter;
  
  WatchListEntryStrategyClick(final ActionPlanAdapter adapter, final int position)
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
    else
    {
      // The indicator dialog is created once and then reused by later clicks.
      if (adapter.plan.analyzeAdapter == null) {
        adapter.plan.analyzeAdapter = new IndicatorChoiceDialog(adapter.plan.activity);
      }
      String stockId = (String)adapter.plan.watchedStocks.get(this.position);
      // The long or short condition table is picked by isMoreDown(), the same switch that later
      // picks the dialog contents.
      String tableName = adapter.plan.isBtnMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short";
      Cursor cursor = adapter.plan.notifyDb4.queryByCommodity(tableName, stockId);
      // The stored condition row must exist; the cursor is read without checking moveToFirst's
      // result.
      cursor.moveToFirst();
      adapter.plan.buyStrategyIndex = cursor.getInt(cursor.getColumnIndex("_strategy_in"));
      cursor.close();
      // Q98K builds a flat list of seven choices: six named strategies plus a final "none" entry
      // at index 6.
      if (Quadetec.isQ98KVersion())
      {
        String[] types = new String[7];
        TrendDao.getTrendTitle(adapter.plan.activity, 0, 0);
        for (int i = 0; i < 7; i++)
        {
          if (i == 6) {
            types[6] = adapter.plan.getResources().getString(ResourceIds2.Q98K_SelectAction_none);
          } else {
            types[i] = TrendDao.getTrendTitle(adapter.plan.activity, i, 0);
          }
        }
        // without a stored strategy the last ("none") entry is selected
        int selected = adapter.plan.buyStrategyIndex != -1 ? adapter.plan.buyStrategyIndex : 6;
        adapter.plan.pendingKey = ((String)adapter.plan.watchedStocks.get(this.position));
        // The side flag and the preselected index go to the list adapter so it can mark the
        // current choice.
        adapter.plan.strategyHolder = new ActionPlanAdapter(adapter.plan, adapter.plan.activity, types, selected, adapter.plan.isBtnMoreDown());
        ListView listView = new ListView(adapter.plan.activity);
        listView.setAdapter(adapter.plan.strategyHolder);
        listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
        listView.setFocusable(true);
        LinearLayout layout = new LinearLayout(adapter.plan.activity);
        layout.setBackgroundColor(-1);
        layout.addView(listView);
        listView.setOnItemClickListener(adapter.plan.watchItemClickListener);
        DialogHelper helper = new DialogHelper(adapter.plan.activity);
        adapter.plan.removeDialog = helper.showView(adapter.plan.getResources().getString(ResourceIds2.Q98K_select_strategy), layout);
      }
      else
      {
        // The two target groups are shown only when both long and short targets exist; otherwise
        // only the two strategy-name groups appear.
        if ((adapter.plan.longTpNames.length > 0) && (adapter.plan.shortTpNames.length > 0))
        {
          adapter.plan.savedGroupNames = adapter.plan.activity.getResources().getStringArray(ResourceIds.action_plan_group);
          adapter.plan.savedChildNames = new String[][] { adapter.plan.longStrategyNames, adapter.plan.shortStrategyNames, adapter.plan.longTpNames, adapter.plan.shortTpNames };
        }
        else
        {
          adapter.plan.savedGroupNames = adapter.plan.activity.getResources().getStringArray(ResourceIds.action_plan_group1);
          adapter.plan.savedChildNames = new String[][] { adapter.plan.longStrategyNames, adapter.plan.shortStrategyNames };
        }
        // The last argument 0 marks the entry side; the exit click passes 1.
        adapter.plan.showStrategyDialog(adapter.plan.savedGroupNames, adapter.plan.savedChildNames, stockId, 0);
      }
      // Focus is cleared from any edited field before saving, so its pending text is committed.
      if (Q98_ActionPlan_T.focusedEditText != null)
      {
        view.clearFocus();
        Q98_ActionPlan_T.focusedEditText.clearFocus();
      }
      adapter.plan.saveNotifyConditions();
    }
  }
}
