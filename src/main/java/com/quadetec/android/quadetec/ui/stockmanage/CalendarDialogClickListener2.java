/*
 * Builds and shows the date picker dialog on each click. A fresh calendar layout is inflated, the
 * activity's selectListener records picks, and the OK and cancel handlers read or reset the
 * activity's cashModeFlag.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

class CalendarDialogClickListener2 implements View.OnClickListener {
    /**
     * Refers to the calendar of the most recently opened dialog; each click replaces it.
     */
    private CalendarView calendarView;
    @Override
	public void onClick(View v) {
    	View view = LayoutInflater.from(activity).inflate(LayoutIds.stockmanage_dialog_calendarview, null);
    	calendarView = (CalendarView) view.findViewById(ViewIds.calendar);
    	calendarView.setOnDateChangeListener(activity.selectListener);
    	// The OK handler is attached through setNegativeButton and cancel through
    	// setPositiveButton, so their on-screen positions follow those slots.
    	AlertDialog dialog = new AlertDialogBuilder(activity,StyleIds.BaseDialogTheme)
    	.setTitle(activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage))
    	.setView(view).setNegativeButton(ResourceIds2.ok_btn, new CalendarDialogOkListener(this))
    	.setPositiveButton(ResourceIds2.cancal_btn, new CalendarDialogCancelListener(this)).create(); 
    	dialog.show();
	}
    
    final StockManage_zh_tw_add_or_reduce_item activity;

    CalendarDialogClickListener2(StockManage_zh_tw_add_or_reduce_item activity) {
        this.activity = activity;
    }
}
