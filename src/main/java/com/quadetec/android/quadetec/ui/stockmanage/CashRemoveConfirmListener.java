/*
 * Removes a confirmed cash entry from the activity's portfolioDb, looking it up by the "timestamp"
 * of the item at the captured position. It then reloads the activity's entries and notifies the
 * adapter so the list redraws.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import java.util.HashMap;

class CashRemoveConfirmListener implements android.content.DialogInterface.OnClickListener {
    final CashRemoveClickListener clickListener;
    private final int position;

    CashRemoveConfirmListener(CashRemoveClickListener cashRemoveClickListener, int i) {
        this.clickListener = cashRemoveClickListener;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.clickListener.adapter.activity.dbName.equals("longDB")) {
            // The item's "timestamp" value is turned into a long through its string form; a
            // non-numeric value throws NumberFormatException and nothing is removed.
            this.clickListener.adapter.activity.portfolioDb.removeTrade(Long.valueOf(((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("timestamp").toString()).longValue());
            // Entries are reloaded before notifyDataSetChanged, because getCount reads the items
            // list and would otherwise report the old size.
            this.clickListener.adapter.activity.loadEntries();
            this.clickListener.adapter.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.clickListener.adapter.activity.portfolioDb.removeTrade(Long.valueOf(((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("timestamp").toString()).longValue());
        this.clickListener.adapter.activity.loadEntries();
        this.clickListener.adapter.activity.adapter.notifyDataSetChanged();
    }
}
