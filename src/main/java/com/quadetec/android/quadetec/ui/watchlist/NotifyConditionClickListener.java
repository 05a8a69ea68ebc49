/*
 * Handles a choice in a watchlist row's action dialog. For a row with no action set (action 0), it
 * records the choice; when the choice is nonzero, it deletes the commodity's long and short
 * condition rows and inserts default rows into the long table, the short table or both. It then
 * sets the alert type, updates the shared condition row and refreshes the list. For a row that
 * already has a different action, it hands the choice to confirmChangeAction. A cap on the stored
 * condition count, read through notifyConditionDb, can block the choice and show the over-limit
 * dialog instead.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;

class NotifyConditionClickListener implements DialogInterface.OnClickListener {
    final SelectActionClickListener outer;
    /**
     * Row action when the dialog opened; 0 means none, and only then is the choice written
     * straight to the database.
     */
    private final int action;
    /**
     * Index into the activity's itemCodes that picks the commodity this dialog acts on.
     */
    private final int position;

    NotifyConditionClickListener(SelectActionClickListener selectActionClickListener, int action, int position) {
        super();
        this.outer = selectActionClickListener;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices 0 to 2 share one limit rule; any other which, such as 3, falls through to the
        // stricter check after the switch.
        switch (which) {
            case 0:
            case 1:
            case 2:
                // Choice 0 is never limited; choices 1 and 2 only count against the limit
                // when no action (1, 2 or 3) is set yet.
                if (which == 0 || this.outer.adapter.activity.notifyConditionDb.countConditions() < 20
                        || this.action == 2 || this.action == 1 || this.action == 3) {
                    // Example: action 0 and which 2 takes this path; action 1 and which 2 goes to
                    // confirmChangeAction, and action 2 and which 2 only closes the dialog.
                    if (this.action == 0) {
                        ContentValues values = new ContentValues();
                        this.outer.adapter.activity.selectedActionIndex = which;
                        values.put("_action", Integer.valueOf(which));
                        // Because action is 0 here, this test is the same as which != 0; choosing
                        // 0 skips the deletes and inserts and writes only _action 0.
                        if (this.outer.adapter.activity.selectedActionIndex != this.action) {
                            // The commodity's long and short rows are deleted before the inserts
                            // below, which then add one default row per chosen side.
                            this.outer.adapter.activity.notifyConditionDb.deleteByCommodity(
                                    "WatchListNotifyCondition_long",
                                    (String) this.outer.adapter.activity.itemCodes.get(this.position));
                            this.outer.adapter.activity.notifyConditionDb.deleteByCommodity(
                                    "WatchListNotifyCondition_short",
                                    (String) this.outer.adapter.activity.itemCodes.get(this.position));
                            // Default row: empty gain, stop and target values, strategies -1, and
                            // the default profit and loss percents from Q98_ActionPlan.
                            values.put("_gainValue", "");
                            values.put("_stopValue", "");
                            values.put("_target_in", "");
                            values.put("_target_out", "");
                            values.put("_at_profit", Q98_ActionPlan.defaultProfitPercent);
                            values.put("_at_loss", Q98_ActionPlan.defaultLossPercent);
                            values.put("_strategy_in", "-1");
                            values.put("_strategy_out", "-1");
                            values.put("_commodityID", (String) this.outer.adapter.activity.itemCodes.get(this.position));
                            // Within this branch which is 1 or 2, so exactly one table gets the
                            // row; the both-tables case is reached only in the copy after the
                            // switch.
                            if (this.outer.adapter.activity.selectedActionIndex == 1) {
                                this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_long", values);
                            } else if (this.outer.adapter.activity.selectedActionIndex == 2) {
                                this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_short", values);
                            } else if (this.outer.adapter.activity.selectedActionIndex == 3) {
                                this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_long", values);
                                this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_short", values);
                            }
                        }
                        // The alert type follows the edition: TREN when isTrendEdition() is true,
                        // otherwise PATTERN, stored with the chosen action index.
                        FunctionType type = FunctionType.PATTERN;
                        if (Quadetec.isTrendEdition()) {
                            type = FunctionType.TREN;
                        }
                        com.quadetec.android.quadetec.data.equationscreener.AlertStore.setAlertType(
                                (String) this.outer.adapter.activity.itemCodes.get(this.position), type, which);
                        // The shared WatchListNotifyCondition row gets _action, plus the defaults
                        // when they were added above.
                        this.outer.adapter.activity.notifyConditionDb.updateRows("WatchListNotifyCondition", values, "_commodityID=?",
                                new String[]{(String) this.outer.adapter.activity.itemCodes.get(this.position)});
                        this.outer.adapter.activity.refreshList();
                    } else if (this.action != which) {
                        // A row that already has an action is not changed here;
                        // confirmChangeAction gets the new choice, the commodity and the old
                        // action. Picking the same action again just closes the dialog.
                        this.outer.adapter.activity.confirmChangeAction(which,
                                (String) this.outer.adapter.activity.itemCodes.get(this.position),
                                this.action);
                    }
                    dialog.cancel();
                    return;
                }
                // Reached for choice 1 or 2 on a row with no action when 20 or more conditions are
                // stored.
                this.outer.adapter.activity.showOverLimitDialog();
                dialog.cancel();
                return;
        }
        // Any other choice needs fewer than 19 stored conditions, whatever the current action.
        // Example: with 19 stored, choice 3 is blocked while choice 1 still passes on a row with
        // no action.
        if (this.outer.adapter.activity.notifyConditionDb.countConditions() < 19) {
            // Same steps as the switch branch above, applied to choices outside 0 to 2.
            if (this.action == 0) {
                ContentValues values2 = new ContentValues();
                this.outer.adapter.activity.selectedActionIndex = which;
                values2.put("_action", Integer.valueOf(which));
                if (this.outer.adapter.activity.selectedActionIndex != this.action) {
                    this.outer.adapter.activity.notifyConditionDb.deleteByCommodity(
                            "WatchListNotifyCondition_long",
                            (String) this.outer.adapter.activity.itemCodes.get(this.position));
                    this.outer.adapter.activity.notifyConditionDb.deleteByCommodity(
                            "WatchListNotifyCondition_short",
                            (String) this.outer.adapter.activity.itemCodes.get(this.position));
                    values2.put("_gainValue", "");
                    values2.put("_stopValue", "");
                    values2.put("_target_in", "");
                    values2.put("_target_out", "");
                    values2.put("_at_profit", Q98_ActionPlan.defaultProfitPercent);
                    values2.put("_at_loss", Q98_ActionPlan.defaultLossPercent);
                    values2.put("_strategy_in", "-1");
                    values2.put("_strategy_out", "-1");
                    values2.put("_commodityID", (String) this.outer.adapter.activity.itemCodes.get(this.position));
                    // For which 3 both tables get the default row; other values outside 1 to 3
                    // insert nothing.
                    if (this.outer.adapter.activity.selectedActionIndex == 1) {
                        this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_long", values2);
                    } else if (this.outer.adapter.activity.selectedActionIndex == 2) {
                        this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_short", values2);
                    } else if (this.outer.adapter.activity.selectedActionIndex == 3) {
                        this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_long", values2);
                        this.outer.adapter.activity.notifyConditionDb.insertRow("WatchListNotifyCondition_short", values2);
                    }
                }
                FunctionType type2 = FunctionType.PATTERN;
                if (Quadetec.isTrendEdition()) {
                    type2 = FunctionType.TREN;
                }
                com.quadetec.android.quadetec.data.equationscreener.AlertStore.setAlertType(
                        (String) this.outer.adapter.activity.itemCodes.get(this.position), type2, which);
                // As in the branch above, the shared row is updated after the long and short
                // tables.
                this.outer.adapter.activity.notifyConditionDb.updateRows("WatchListNotifyCondition", values2, "_commodityID=?",
                        new String[]{(String) this.outer.adapter.activity.itemCodes.get(this.position)});
                this.outer.adapter.activity.refreshList();
            } else if (this.action != which) {
                this.outer.adapter.activity.confirmChangeAction(which,
                        (String) this.outer.adapter.activity.itemCodes.get(this.position),
                        this.action);
            }
            dialog.cancel();
            return;
        }
        // Shown when 19 or more conditions are stored, even for a row that already has an action.
        this.outer.adapter.activity.showOverLimitDialog();
        dialog.cancel();
    }
}
