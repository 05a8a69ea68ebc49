package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.Iterator;

/**
 * Runs on the UI thread for one updated entry; it refreshes the amount text and, on function 0,
 * the management list.
 */
class QueryResultRunnable implements Runnable {
    final QueryResultListener owner;
    private final PortfolioEntry result;

    QueryResultRunnable(QueryResultListener owner, PortfolioEntry result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The symbol must not be null, because equals is called on it below.
        String symbol = result.getKey();

        // refresh the amount text when the updated symbol is the selected one
        if (symbol.equals(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol())) {
            owner.owner.refreshAmountText();
        }

        // the list is only refreshed while function 0 is selected
        if (StockManageMainActivity.actionType2 != 0 ||
            owner.owner.items == null ||
            owner.owner.items.size() <= 0) {
            return;
        }

        // check if the symbol appears in the current display list
        Iterator iter = owner.owner.items.iterator();
        // Only the first matching symbol triggers a refresh, and the loop then returns; symbols
        // not on the list change nothing.
        while (iter.hasNext()) {
            if (symbol.equals((String) iter.next())) {
                // symbol found — refresh or create the list adapter
                if (owner.owner.itemsA.isEmpty()) {
                    // The management items are rebuilt only when empty; a non-empty list is reused
                    // as it is.
                    owner.owner.itemsA = owner.owner.getItems();
                }

                if (owner.owner.adapterB == null) {
                    // first time — create adapter and bind to the list view
                    owner.owner.adapterB = new ManagementListAdapter(owner.owner, StockManageMainActivity.context);
                    owner.owner.scrollListB.setAdapter(owner.owner.adapterB);
                    owner.owner.headListB.setListView(owner.owner.scrollListB);
                } else {
                    // adapter exists — refresh UI
                    owner.owner.runOnUiThread(new RefreshAdapterRunnable(this));
                    owner.owner.updateTotalProfit();
                }
                return;
            }
        }
    }
}
