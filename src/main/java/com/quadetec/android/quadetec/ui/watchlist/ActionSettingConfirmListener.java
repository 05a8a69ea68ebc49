/*
 * Applies an action the user confirmed in a dialog to one commodity's notification conditions.
 * When the action changes, it resets the condition fields to their defaults and moves the
 * commodity's row between the "_long" and "_short" condition tables. The branches below keep this
 * mapping: action 1 keeps a row only in the long table, 2 only in the short table, 3 in both, and
 * 0 in neither. Whether or not the action changed, it then stores the alert type, updates the main
 * "WatchListNotifyCondition" row and refreshes the activity's list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;

class ActionSettingConfirmListener implements DialogInterface.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;
    private final int action;
    private final int previousAction;
    private final String commodityId;

    ActionSettingConfirmListener(Q98_k_WatchlistSettingActivity activity, int action, int previousAction, String commodityId) {
        this.activity = activity;
        this.action = action;
        this.previousAction = previousAction;
        this.commodityId = commodityId;
    }

    public void onClick(DialogInterface dialog, int which) {
        ContentValues values = new ContentValues();
        // The activity field is set before the comparison below, so that test in effect compares
        // the new action with previousAction.
        this.activity.selectedActionIndex = this.action;
        values.put("_action", this.action);

        // When the action is unchanged, values holds only "_action", so the update below rewrites
        // just that column.
        if (this.activity.selectedActionIndex != this.previousAction) {
            // Target, stop and gain fields are blanked, profit and loss go back to the plan
            // defaults, and "-1" clears both strategies, so the new action starts from scratch.
            values.put("_gainValue", "");
            values.put("_stopValue", "");
            values.put("_target_in", "");
            values.put("_target_out", "");
            values.put("_at_profit", Q98_ActionPlan.defaultProfitPercent);
            values.put("_at_loss", Q98_ActionPlan.defaultLossPercent);
            values.put("_strategy_in", "-1");
            values.put("_strategy_out", "-1");
            values.put("_commodityID", this.commodityId);
            String table;
            // Coming from action 3, rows exist in both tables. Going to 0 drops both. Going to 1
            // drops only the short row and going to 2 only the long row.
            if (this.previousAction == 3) {
                if (this.activity.selectedActionIndex == 0) {
                    this.activity.notifyConditionDb.deleteByCommodity("WatchListNotifyCondition_long", this.commodityId);
                    this.activity.notifyConditionDb.deleteByCommodity("WatchListNotifyCondition_short", this.commodityId);
                } else {
                    if (this.activity.selectedActionIndex == 1)
                        table = "WatchListNotifyCondition_short";
                    else
                        table = "WatchListNotifyCondition_long";
                    this.activity.notifyConditionDb.deleteByCommodity(table, this.commodityId);
                }
            } else if (this.activity.selectedActionIndex == 0) {
                if (this.previousAction == 1)
                    table = "WatchListNotifyCondition_long";
                else
                    table = "WatchListNotifyCondition_short";
                this.activity.notifyConditionDb.deleteByCommodity(table, this.commodityId);
            } else if (this.activity.selectedActionIndex == 3) {
                // From 0 no row exists yet, so both tables get one: short here, then long on the
                // next insert because previousAction is not 1. From 1 only short is added, and
                // from 2 only long.
                if (this.previousAction == 0)
                    this.activity.notifyConditionDb.insertRowAndClose("WatchListNotifyCondition_short", values);
                if (this.previousAction == 1)
                    table = "WatchListNotifyCondition_short";
                else
                    table = "WatchListNotifyCondition_long";
                this.activity.notifyConditionDb.insertRowAndClose(table, values);
            } else {
                // Switching between 1 and 2 drops the old row first (1 maps to long, 2 to short),
                // then inserts into the table for the new action.
                if (this.previousAction == 1)
                    table = "WatchListNotifyCondition_long";
                else
                    table = "WatchListNotifyCondition_short";
                this.activity.notifyConditionDb.deleteByCommodity(table, this.commodityId);

                if (this.activity.selectedActionIndex == 2) {
                    table = "WatchListNotifyCondition_short";
                    this.activity.notifyConditionDb.insertRowAndClose(table, values);
                } else {
                    table = "WatchListNotifyCondition_long";
                    this.activity.notifyConditionDb.insertRowAndClose(table, values);
                }
            }
        }
        // This runs for every confirm, changed or not. The alert type is filed under TREN or
        // PATTERN depending on whether the app is in trend mode.
        AlertStore.setAlertType(this.commodityId, Quadetec.isTrend() ? FunctionType.TREN : FunctionType.PATTERN, this.action);
        this.activity.notifyConditionDb.updateRows("WatchListNotifyCondition", values, "_commodityID=?", new String[]{this.commodityId});
        this.activity.refreshList();
    }
}
