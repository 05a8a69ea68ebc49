/*
 * Builds and shows the date-picker dialog: it inflates the calendar layout, wires the calendar to
 * the activity's date-change listener and adds two buttons whose handlers reach the activity
 * through this listener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

class CalendarPickerClickListener implements View.OnClickListener {
    final StockManageMainActivity owner;

    CalendarPickerClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        View dialogView = LayoutInflater.from(StockManageMainActivity.context).inflate(LayoutIds.stockmanage_dialog_calendarview, null);
        // Each click inflates a new layout and overwrites owner.calendar with the new view, so
        // only the latest dialog's calendar is held.
        owner.calendar = (CalendarView) dialogView.findViewById(ViewIds.calendar);
        owner.calendar.setOnDateChangeListener(owner.changeListenerA);

        AlertDialogBuilder builder = new AlertDialogBuilder(StockManageMainActivity.context, StyleIds.BaseDialogTheme);
        String title = owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage);
        // The ok_btn label goes in the negative slot with CalendarDateSetListener, and cancal_btn
        // in the positive slot with ResetFlagClickListener; both get this listener so they can
        // reach the activity through owner.
        builder.setTitleCompat(title).setViewCompat(dialogView).setNegativeButton(
                ResourceIds2.ok_btn,
                new CalendarDateSetListener(this)).setPositiveButton(
                ResourceIds2.cancal_btn,
                new ResetFlagClickListener(this)).create().show();
    }
}
