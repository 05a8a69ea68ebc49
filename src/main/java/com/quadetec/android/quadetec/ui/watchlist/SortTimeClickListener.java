/*
 * Stores a choice from the sort-time dialog: the index goes into the setting object, the matching
 * time1_range label onto the sort-time button, and the index into the AlertTrade preferences under
 * Sort_Time before the dialog closes.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.quadetec.android.resources.ResourceIds;

class SortTimeClickListener implements DialogInterface.OnClickListener {
    final WatchListSortTimeClick outer;

    SortTimeClickListener(WatchListSortTimeClick watchListSortTimeClick) {
        super();
        this.outer = watchListSortTimeClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.outer.setting.sortTimeIndex = which;
        String[] times = this.outer.setting.context.getResources().getStringArray(ResourceIds.time1_range);
        this.outer.setting.sortTimeSpinner.setText(times[this.outer.setting.sortTimeIndex]);
        SharedPreferences.Editor editor = this.outer.setting.context.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).edit();
        editor.putInt("Sort_Time", which);
        // commit writes synchronously, so the value is stored before the dialog is dismissed.
        editor.commit();
        dialog.dismiss();
    }
}
