/*
 * Receives order operation results and turns each into work for Q98ProStockQueryActivity's UI
 * thread. It first dismisses waitDialog, then runs a task chosen by queryType and the outcome.
 * Types 1 and 2 choose success or failure tasks for delete and reduce. Types 3 to 5 clear
 * reducedRecords and then pick either a build task or an empty-result task.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.TradeService;

class TradeOperationCallback
implements OrderListener {

    final Q98ProStockQueryActivity activity;

    TradeOperationCallback(
            Q98ProStockQueryActivity pProStockQueryActivity) {
        activity = pProStockQueryActivity;
    }

    @Override
    public void onResult(int queryType,
            boolean success, String message) {
        // waitDialog is dismissed for every queryType, including values no case handles. Posted
        // ahead of the tasks, it dismisses the dialog shown, not the new one a delete or reduce
        // success task opens for its reload.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.waitDialog.dismiss();
            }
        });
        // Query types outside 1 to 5 get only the dismissal.
        switch (queryType) {
        case 1: // delete
            if (success) {
                activity.runOnUiThread(
                    new DeleteSuccessRunnable2(this));
            } else {
                activity.runOnUiThread(
                    new DeleteFailedRunnable2(
                        this, message));
            }
            break;

        case 2: // reduce
            if (success) {
                activity.runOnUiThread(
                    new ReduceSuccessRunnable2(this));
            } else {
                activity.runOnUiThread(
                    new ReduceFailedRunnable2(
                        this, message));
            }
            break;

        case 3:
            // Cleared at once, before the posted task runs.
            activity.reducedRecords.clear();
            // Type 3 branches on whether queryList has entries and ignores the success flag. The
            // message reaches only the empty-list task.
            if (TradeService.queryList.size() > 0) {
                activity.runOnUiThread(
                    new BuildOrderListRunnable(this));
            } else {
                activity.runOnUiThread(
                    new ClearDealListTask(
                        this, message));
            }
            break;

        case 4:
            activity.reducedRecords.clear();
            // Type 4 follows the same pattern but checks TradeService.pendingList.
            if (TradeService.pendingList.size() > 0) {
                activity.runOnUiThread(
                    new BuildDealRowsTask(this));
            } else {
                activity.runOnUiThread(
                    new ClearOrderListTask2(
                        this, message));
            }
            break;

        case 5:
            activity.reducedRecords.clear();
            // Type 5 alone branches on the success flag, handing the message to NoDataRunnable2 on
            // failure.
            if (success) {
                activity.runOnUiThread(
                    new BuildOrderRowsTask2(this));
            } else {
                activity.runOnUiThread(
                    new NoDataRunnable2(
                        this, message));
            }
            break;
        }
    }
}
