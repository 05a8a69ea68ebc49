/*
 * Handles the sell strategy button of one watch list row. Without the strategy alert authority
 * only the login prompt appears. Otherwise the stored _strategy_out value from the long or short
 * condition table is read into plan.sellStrategyIndex and a chooser is shown. Unlike the buy
 * button, the grouped chooser from showStrategyDialog with mode 1 is used only when
 * isTradingSystem is true and isTrend is false; every other case gets the seven-entry list dialog
 * stored in plan.removeDialog. Focus is then cleared and the conditions saved.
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
 * OnClickListener for sell strategy selection button in watchlist.
 * Opens a dialog to select the strategy used for sell signals.
 */
class SellStrategyClickListener implements View.OnClickListener {
    
    /**
     * Adapter whose plan field carries all the state this listener reads and writes.
     */
    final ActionPlanListAdapter outer;
    /**
     * Row position in plan.watchedStocks, turned into a stock key only when the button is clicked.
     */
    private final int index;
    
    SellStrategyClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
            Quadetec.showLoginRequired(outer.plan.activity);
        } else {
            String[] items;
            int i;
            String stockKey = (String) outer.plan.watchedStocks.get(index);
            
            Cursor notify_cursor = null;
            // isBtnMoreDown true reads the long table, false the short one; these are the tables
            // the buy button reads, but the column here is _strategy_out.
            if (outer.plan.isBtnMoreDown()) {
                notify_cursor = outer.plan.notifyDb4.queryByCommodity(
                        "WatchListNotifyCondition_long", stockKey);
            } else {
                notify_cursor = outer.plan.notifyDb4.queryByCommodity(
                        "WatchListNotifyCondition_short", stockKey);
            }
            // The value comes from the first row, so a row for stockKey must exist.
            notify_cursor.moveToFirst();
            outer.plan.sellStrategyIndex = notify_cursor.getInt(
                    notify_cursor.getColumnIndex("_strategy_out"));
            notify_cursor.close();
            
            if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
                // In this listener the indicator dialog is created only in the grouped branch,
                // while the buy listener creates it before any branch.
                if (outer.plan.analyzeAdapter == null) {
                    outer.plan.analyzeAdapter = new IndicatorChoiceDialog(outer.plan.activity);
                }
                
                // Group choice matches the buy button: -1 gives action_plan_group with four child
                // arrays, and a stored strategy gives action_plan_group_ with five,
                // shortStrategyNames appearing twice. Missing strategy names reduce it to the
                // longTpNames and shortTpNames groups under action_plan_group1.
                if (outer.plan.longStrategyNames.length > 0 && outer.plan.shortStrategyNames.length > 0) {
                    if (outer.plan.sellStrategyIndex == -1) {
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
                // Mode 1 marks this as the sell chooser.
                outer.plan.showStrategyDialog(outer.plan.savedGroupNames, 
                        outer.plan.savedChildNames, stockKey, 1);
            } else {
                TrendDao.getTrendTitle(outer.plan.activity, 0, 0);
                items = new String[7];
                // Entries 0 to 5 come from getTrendTitle; entry 6 is the "none" text that -1 maps
                // to below.
                for (i = 0; i < items.length; i++) {
                    if (i == 6) {
                        items[6] = outer.plan.getResources().getString(R.string.Q98K_SelectAction_none);
                    } else {
                        items[i] = TrendDao.getTrendTitle(outer.plan.activity, i, 0);
                    }
                }
                
                // -1 means no strategy stored; fall back to the "none" entry
                int sellStrategy = outer.plan.sellStrategyIndex;
                if (sellStrategy == -1) {
                    sellStrategy = 6;
                }
                // pendingName holds the stock key on the plan while the dialog is open.
                outer.plan.pendingName = (String) outer.plan.watchedStocks.get(index);
                outer.plan.strategyHolder = new ActionPlanAdapter(outer.plan, 
                        outer.plan.activity, 
                        items, sellStrategy, outer.plan.isBtnMoreDown());
                ListView listView = new ListView(outer.plan.activity);
                listView.setAdapter(outer.plan.strategyHolder);
                listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
                listView.setFocusable(true);
                
                LinearLayout layout = new LinearLayout(outer.plan.activity);
                layout.setBackgroundColor(Color.WHITE);
                layout.addView(listView);
                // Picks go to plan.planItemClickListener, not the watchItemClickListener used by
                // the buy list.
                listView.setOnItemClickListener(outer.plan.planItemClickListener);
                
                // Kept in removeDialog, the field the buy list dialog also uses, so only the
                // latest dialog is held.
                outer.plan.removeDialog = new DialogHelper(outer.plan.activity)
                        .showView(outer.plan.getResources().getString(R.string.Q98K_select_strategy), layout);
            }
            
            // Drops focus from the clicked view and from any edit text held in the static
            // activeEditText.
            if (Q98_ActionPlan.activeEditText != null) {
                v.clearFocus();
                Q98_ActionPlan.activeEditText.clearFocus();
            }
            // Conditions are saved right after the chooser opens, before a pick is made.
            outer.plan.saveNotifyConditions();
        }
    }
}
