/*
 * Opens a dialog holding a freshly inflated CalendarView when its view is clicked, and hands that
 * calendar to the page. The page's calendar field and its date-change listener are set before the
 * dialog is shown. Both buttons get listeners that reach the page back through this object's page
 * field.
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

class CalendarDialogClickListener implements View.OnClickListener {
    final StockManageMainActivity page;

    /**
     * @param stockPage StockManageMainActivity
     */
    CalendarDialogClickListener(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater2 = LayoutInflater.from(StockManageMainActivity.context);
        View popView = inflater2.inflate(
                LayoutIds.stockmanage_dialog_calendarview, null);

        // The inflated calendar replaces page.calendar on every click, and changeListenerB is
        // attached so date changes are routed to the page.
        page.calendar = (CalendarView) popView.findViewById(ViewIds.calendar);
        page.calendar.setOnDateChangeListener(page.changeListenerB);

        // The ok_btn label is wired to CalendarOkClickListener and the cancal_btn label to
        // CalendarCancelClickListener.
        new AlertDialogBuilder(StockManageMainActivity.context, StyleIds.BaseDialogTheme)
                .setTitleCompat(
                        page.getResources()
                                .getString(
                                        ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage))
                .setViewCompat(popView)
                .setNegativeButton(ResourceIds2.ok_btn,
                        new CalendarOkClickListener(this))
                .setPositiveButton(ResourceIds2.cancal_btn,
                        new CalendarCancelClickListener(this)).create().show();
    }
}
