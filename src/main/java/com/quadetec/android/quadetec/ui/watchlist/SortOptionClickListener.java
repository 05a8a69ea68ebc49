/*
 * Click handler for one entry option in the dialog. It stores the chosen strategy, resets the
 * entry target for the current commodity in the long or short condition table, and mirrors that
 * reset in the commodity's alert item. It then redraws the options, starts the activity's update
 * thread and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

class SortOptionClickListener implements View.OnClickListener {
    final SortOptionAdapter adapter;
    private final int position;

    SortOptionClickListener(SortOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        String stockId;
        int strategy;
        // the last option clears the entry strategy
        if (this.position == 6) {
            strategy = -1;
        } else {
            strategy = this.position;
        }
        stockId = this.adapter.activity.stockId;

        String table;
        // isMoreDown picks the long table, otherwise the short one. The same flag chooses which
        // alert text is reset below.
        if (this.adapter.activity.isMoreDown()) {
            table = "WatchListNotifyCondition_long";
        } else {
            table = "WatchListNotifyCondition_short";
        }

        ContentValues values = new ContentValues();
        values.put("_strategy_in", strategy);
        // Changing the strategy resets the entry target to "0", in the database and in the alert
        // item text alike.
        values.put("_target_in", "0");
        this.adapter.activity.notifyDb5.updateRows(table, values, "_commodityID=?", new String[]{stockId});

        if (this.adapter.activity.isMoreDown())
            WiselyNotifySetting.alertItems.get(stockId).setUnitText("0");
        else
            WiselyNotifySetting.alertItems.get(stockId).setDateText("0");
        this.adapter.notifyDataSetChanged();
        // The update thread starts only after the row and the alert item hold the new values.
        this.adapter.activity.startUpdateThread();
        this.adapter.activity.alertDialog.dismiss();
        Log.d("test", "rbtn");
    }
}
