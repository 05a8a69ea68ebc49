/*
 * Opens the date picker dialog when its view is clicked. Each click inflates a fresh calendar
 * layout, stores its CalendarView on the activity and wires the activity's keypadListener as its
 * date-change listener. The dialog's ok_btn button runs CalendarOkListener and its cancal_btn
 * button runs CalendarCancelListener; both keep this listener to reach the activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

class CalendarClickListener implements OnClickListener {
	final StockManage_addPortfolio activity;
	
	CalendarClickListener(StockManage_addPortfolio stockManage_addPortfolio) {
		activity = stockManage_addPortfolio;
	}

	@Override
	public void onClick(View v) {
		View calendarv = LayoutInflater.from(activity).inflate(
				LayoutIds.stockmanage_dialog_calendarview, null);
		// Replaced on every click, so activity.calendarView refers to the most recently opened
		// dialog's calendar.
		activity.calendarView = (CalendarView) calendarv.findViewById(ViewIds.calendar);
		activity.calendarView.setOnDateChangeListener(activity.keypadListener);
		
		AlertDialog calendardialog = new AlertDialogBuilder(activity,
    			StyleIds.BaseDialogTheme)
				.setTitleCompat(activity
						.getResources()
						.getString(
								ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage))
				.setViewCompat(calendarv)
				.setNegativeButton(ResourceIds2.ok_btn,new CalendarOkListener(this))
				.setPositiveButton(ResourceIds2.cancal_btn, new CalendarCancelListener(this))
				.create();
		calendardialog.show();
		
	}
}
