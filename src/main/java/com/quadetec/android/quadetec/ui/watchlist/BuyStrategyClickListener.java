/*
 * Handles the buy strategy button of one watch list row. Users without the strategy alert
 * authority only get the login prompt; everyone else gets a chooser for that stock's buy strategy.
 * The stored choice is read from the _strategy_in column of the long or short condition table,
 * chosen by isBtnMoreDown, into plan.buyStrategyIndex. In trend mode a seven-entry list is shown
 * in a dialog kept in plan.removeDialog. Otherwise group and child name arrays are stored on the
 * plan and passed to showStrategyDialog with mode 0. Focus is then cleared and the conditions
 * saved.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.resources.R;

/**
 * OnClickListener for buy strategy selection button in watchlist.
 * Opens a dialog to select the strategy used for buy signals.
 */
class BuyStrategyClickListener implements View.OnClickListener {
    
    /**
     * Adapter whose plan field carries all the state this listener reads and writes.
     */
    final ActionPlanListAdapter outer;
    /**
     * Row position in plan.watchedStocks, turned into a stock key only when the button is clicked.
     */
    private final int index;
    
    BuyStrategyClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
            Quadetec.showLoginRequired(outer.plan.activity);
        } else {
            if (outer.plan.analyzeAdapter == null) {
                // The indicator dialog is created on the first click and then kept on the plan for
                // later clicks.
                outer.plan.analyzeAdapter = new IndicatorChoiceDialog(outer.plan.activity);
            }
            int i;
            String stockKey = (String) outer.plan.watchedStocks.get(index);
            
            Cursor notify_cursor = null;
            // isBtnMoreDown true reads the long table, false the short one.
            if (outer.plan.isBtnMoreDown()) {
                notify_cursor = outer.plan.notifyDb4.queryByCommodity(
                        "WatchListNotifyCondition_long", stockKey);
            } else {
                notify_cursor = outer.plan.notifyDb4.queryByCommodity(
                        "WatchListNotifyCondition_short", stockKey);
            }
            // The value comes from the first row, so the table must hold a row for stockKey.
            notify_cursor.moveToFirst();
            outer.plan.buyStrategyIndex = notify_cursor.getInt(
                    notify_cursor.getColumnIndex("_strategy_in"));
            notify_cursor.close();
            
            if (Quadetec.isTrend()) {
                TrendDao.getTrendTitle(outer.plan.activity, 0, 0);
                // Entries 0 to 5 are trend titles from getTrendTitle, with the loop index as
                // second argument; entry 6 is the "none" text that the -1 fallback below points
                // to.
                String[] items = new String[7];
                for (i = 0; i < items.length; i++) {
                    if (i == 6) {
                        items[6] = outer.plan.getResources().getString(R.string.Q98K_SelectAction_none);
                    } else {
                        items[i] = TrendDao.getTrendTitle(outer.plan.activity, i, 0);
                    }
                }
                
                // -1 means no strategy stored; fall back to the "none" entry
                int buyStrategy = outer.plan.buyStrategyIndex;
                if (buyStrategy == -1) {
                    buyStrategy = 6;
                }
                // pendingName keeps the stock key on the shared plan while the list dialog is
                // open.
                outer.plan.pendingName = (String) outer.plan.watchedStocks.get(index);
                outer.plan.strategyHolder = new ActionPlanAdapter(outer.plan, 
                        outer.plan.activity, items, buyStrategy, outer.plan.isBtnMoreDown());
                ListView listView = new ListView(outer.plan.activity);
                listView.setAdapter(outer.plan.strategyHolder);
                listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
                listView.setFocusable(true);
                
                LinearLayout layout = new LinearLayout(outer.plan.activity);
                layout.setBackgroundColor(Color.WHITE);
                layout.addView(listView);
                // Picks in this list go to plan.watchItemClickListener; the sell button uses
                // planItemClickListener instead.
                listView.setOnItemClickListener(outer.plan.watchItemClickListener);
                
                outer.plan.removeDialog = new DialogHelper(outer.plan.activity)
                        .showView(outer.plan.getResources().getString(R.string.Q98K_select_strategy), layout);
            } else {
                // When both long and short strategy names exist, strategy groups are offered next
                // to the longTpNames and shortTpNames groups; otherwise only those two groups are
                // shown under action_plan_group1.
                if (outer.plan.longStrategyNames.length > 0 && outer.plan.shortStrategyNames.length > 0) {
                    // No stored strategy (-1) uses action_plan_group with four child arrays; a
                    // stored one uses action_plan_group_ with five, the fifth repeating
                    // shortStrategyNames.
                    if (outer.plan.buyStrategyIndex == -1) {
                        outer.plan.savedGroupNames = outer.plan.activity.getResources()
                                .getStringArray(R.array.action_plan_group);
                        outer.plan.savedChildNames = new String[][] { 
                                outer.plan.longTpNames, 
                                outer.plan.shortTpNames,
                                outer.plan.longStrategyNames, 
                                outer.plan.shortStrategyNames };
                    } else {
                        outer.plan.savedGroupNames = outer.plan.activity.getResources()
                                .getStringArray(R.array.action_plan_group_);
                        outer.plan.savedChildNames = new String[][] { 
                                outer.plan.longTpNames, 
                                outer.plan.shortTpNames,
                                outer.plan.longStrategyNames, 
                                outer.plan.shortStrategyNames, 
                                outer.plan.shortStrategyNames };
                    }
                } else {
                    outer.plan.savedGroupNames = outer.plan.activity.getResources()
                            .getStringArray(R.array.action_plan_group1);
                    outer.plan.savedChildNames = new String[][] { 
                            outer.plan.longTpNames, 
                            outer.plan.shortTpNames };
                }
                // Mode 0 marks this as the buy chooser; the sell listener passes 1.
                outer.plan.showStrategyDialog(outer.plan.savedGroupNames, 
                        outer.plan.savedChildNames, stockKey, 0);
            }
            
            // Drops focus from the clicked view and from any edit text held in the static
            // activeEditText.
            if (Q98_ActionPlan.activeEditText != null) {
                v.clearFocus();
                Q98_ActionPlan.activeEditText.clearFocus();
            }
            // Saving runs right after the chooser is shown, before the user has picked anything.
            outer.plan.saveNotifyConditions();
        }
    }
}
