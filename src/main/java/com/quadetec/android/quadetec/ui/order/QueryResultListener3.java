/*
 * Receives each query result as an OrderListener and turns it into UI work on the activity's UI
 * thread. Every call first posts a clear of displayedList and a dismiss of loadingDialog, then
 * posts at most one task chosen by request type. Types 1, 2, 5 and 14 pick the task by the success
 * flag; 3, 4, 7, 10, 11, 12 and 13 pick it by whether the matching TradeService list has entries
 * at callback time. Each task gets this listener and reaches the page's rows, adapter, dialog and
 * context through activity.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.TradeService;

class QueryResultListener3 implements OrderListener
{
    /**
     * Set once by the constructor; every posted task reads the page's state through this field.
     */
    final Q98StockQueryActivity activity;

    QueryResultListener3(Q98StockQueryActivity activity)
    {
        this.activity = activity;
    }

    // Shows the result of each query type, or its failure message, on the UI thread
    @Override
    public void onResult(int requestType, boolean success, String message)
    {
        // Posted first so the clear runs before the chosen task; after a populate task
        // displayedList is the same object as stockRows or orderRows, so this also empties that
        // list.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.displayedList.clear();
            }
        });
        // The wait dialog the page and its query pickers show (loadingDialog). The callback comes on the
        // connection's thread, often before a picker that sends first has shown it; posted ahead of the
        // tasks below, it dismisses the dialog shown, not the new one a delete success task opens for its reload.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
            }
        });
        // The chosen task is posted after the clear and the dismiss, so it builds or empties the
        // rows last.
        switch (requestType)
        {
        case 1:
            if (success)
            {
                this.activity.runOnUiThread(new DeleteSuccessTask6(this));
                break;
            }
            this.activity.runOnUiThread(new DeleteFailedTask6(this, message));
            break;
        case 2:
            if (success)
            {
                this.activity.runOnUiThread(new StockQueryRefreshTask(this));
                break;
            }
            this.activity.runOnUiThread(new EmptyQueryNotifier(this, message));
            break;
        case 3:
            // This size check runs off the UI thread; the chosen task reads the list again when it
            // runs, so it can see a different size.
            if (TradeService.queryList.size() > 0)
            {
                this.activity.runOnUiThread(new OrderListRefresher(this));
                break;
            }
            this.activity.runOnUiThread(new OrderEmptyNotifier(this, message));
            break;
        case 4:
            if (TradeService.pendingList.size() > 0)
            {
                this.activity.runOnUiThread(new StockListRefresher(this));
                break;
            }
            this.activity.runOnUiThread(new StockEmptyNotifier(this, message));
            break;
        case 5:
            if (success)
            {
                this.activity.runOnUiThread(new TwStockListRefresher(this));
                break;
            }
            this.activity.runOnUiThread(new NoDataNotifyTask(this, message));
            break;
        // Types 3 and 7 both key on queryList; type 7's tasks rebuild or empty orderRows.
        case 7:
            if (TradeService.queryList.size() > 0)
            {
                this.activity.runOnUiThread(new PopulateOrderListTask(this, message));
                break;
            }
            this.activity.runOnUiThread(new ClearOrderListTask3(this, message));
            break;
        // Types 10, 11 and 13 all key on pendingList, but each has its own row layout.
        case 10:
            if (TradeService.pendingList.size() > 0)
            {
                this.activity.runOnUiThread(new PopulateDealListTask(this));
                break;
            }
            this.activity.runOnUiThread(new ClearDealListTask2(this, message));
            break;
        case 11:
            if (TradeService.pendingList.size() > 0)
            {
                this.activity.runOnUiThread(new PopulateSimpleDealListTask(this));
                break;
            }
            this.activity.runOnUiThread(new ClearSimpleDealListTask(this, message));
            break;
        case 12:
            if (TradeService.cacheList.size() > 0)
            {
                this.activity.runOnUiThread(new PopulateOtherListTask(this));
                break;
            }
            this.activity.runOnUiThread(new ClearOtherListTask(this, message));
            break;
        case 13:
            if (TradeService.pendingList.size() > 0)
            {
                this.activity.runOnUiThread(new PopulateDateListTask(this));
                break;
            }
            this.activity.runOnUiThread(new ClearOtherListMessageTask(this, message));
            break;
        // Types 5 and 14 post the same pair of tasks.
        case 14:
            if (success)
            {
                this.activity.runOnUiThread(new TwStockListRefresher(this));
                break;
            }
            this.activity.runOnUiThread(new NoDataNotifyTask(this, message));
            break;
        // Unhandled types post nothing but still dismiss the dialog above.
        default:
            break;
        }
    }
}
