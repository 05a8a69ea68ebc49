/*
 * Neutral-button handler of the short-side dialog raised when a trade blocks removal: on click it
 * opens StockManage_add_or_reduce_itemV2 with that trade's date in the extras, reaching the
 * context through RemoveConfirmListener, RemoveClickListener, DetailsListAdapter and its owner.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class EditDateAltListener implements DialogInterface.OnClickListener {

    /**
     * The dialog and button index are ignored; every click starts the same explicit intent.
     */
    public void onClick(DialogInterface dialoginterface, int which)
    {
        Bundle bundle;
        Intent intent = new Intent();
        bundle = new Bundle();
        // As EditDateListener, but add is 1, the short side's book, with year, month and day taken
        // from the packed date.
        bundle.putInt("add", 1);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        intent.putExtras(bundle);
        intent.setClass(parent.parent.adapter.owner.context, StockManage_add_or_reduce_itemV2.class);
        parent.parent.adapter.owner.context.startActivity(intent);
    }

    EditDateAltListener(RemoveConfirmListener removeconfirmlistener, int year1, int month1, int day1)
    {
        super();
        parent = removeconfirmlistener;
        year = year1;
        month = month1;
        day = day1;
    }

    /**
     * Chain back to the adapter's owner, whose context starts the activity.
     */
    final RemoveConfirmListener parent;
    private final int year;
    private final int month;
    private final int day;

}
