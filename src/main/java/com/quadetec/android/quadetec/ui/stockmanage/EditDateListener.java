/*
 * Neutral-button handler of the long-side dialog raised when a trade blocks removal; it starts
 * StockManage_add_or_reduce_itemV2 with add, year, month and day extras, using the owner context
 * reached through the listener chain.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class EditDateListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialoginterface, int which)
    {
        Bundle bundle;
        Intent intent = new Intent();
        bundle = new Bundle();
        // "add" set to 0 opens the screen on the long side's book. Month is 1 to 12 as unpacked,
        // and day is 1 to 31.
        bundle.putInt("add", 0);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        intent.putExtras(bundle);
        // setClass makes this an explicit intent, so only that activity class can receive it.
        intent.setClass(parent.parent.adapter.owner.context, StockManage_add_or_reduce_itemV2.class);
        parent.parent.adapter.owner.context.startActivity(intent);
    }

    /**
     * Year, month and day are the values RemoveConfirmListener unpacked from the blocking trade.
     */
    EditDateListener(RemoveConfirmListener removeconfirmlistener, int year1, int month1, int day1)
    {
        super();
        parent = removeconfirmlistener;
        year = year1;
        month = month1;
        day = day1;
    }

    final RemoveConfirmListener parent;
    private final int year;
    private final int month;
    private final int day;
}
