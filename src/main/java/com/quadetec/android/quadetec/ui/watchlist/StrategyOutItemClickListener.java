/*
 * Saves the exit strategy picked in a list for the plan's pendingName stock. The position goes
 * into _strategy_out with _target_out reset to "0", in the long or short notify table chosen by
 * the plan's btnMoreDown state; a matching in-memory alert field is zeroed, then the plan
 * refreshes, restarts its watch thread, redraws the strategy list and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

/**
 * The item click listener for strategy out.
 */
class StrategyOutItemClickListener implements AdapterView.OnItemClickListener {
    
    final Q98_ActionPlan plan;
    
    StrategyOutItemClickListener(Q98_ActionPlan q98_actionplan)
    {
        super();
        plan = q98_actionplan;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position 6 is stored as -1; every other position keeps its index.
        if(i == 6)
            i = -1;
        String commodityId = plan.pendingName;
        String tableName;
        if(plan.isBtnMoreDown())
            tableName = "WatchListNotifyCondition_long";
        else
            tableName = "WatchListNotifyCondition_short";
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("_strategy_out", Integer.valueOf(i));
        contentvalues.put("_target_out", "0");
        // The update is limited to the row whose _commodityID equals the pending stock.
        plan.notifyDb4.updateRows(tableName, contentvalues, "_commodityID=?", new String[] {
            commodityId
        });
        // Long mode clears the alert's unit text and short mode its date text, in step with the
        // database change.
        if(plan.isBtnMoreDown())
            WiselyNotifySetting.alertItems.get(commodityId).setUnitText("0");
        else
            WiselyNotifySetting.alertItems.get(commodityId).setDateText("0");
        // These steps follow the write so the refresh and the restarted watch thread see the new
        // exit strategy.
        plan.scheduleRefresh();
        plan.startWatchThread();
        plan.strategyHolder.notifyDataSetChanged();
        plan.removeDialog.dismiss();
    }
}
