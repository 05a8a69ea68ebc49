/*
 * Opens a dialog holding a newly inflated calendar, stores that calendar on the activity and wires
 * it to the activity's date listener, with confirm and cancel buttons.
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

class CalendarDialogOpener2 implements View.OnClickListener {
	final StockManage_zh_tw_addPortfolio activity;

	CalendarDialogOpener2(
			StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		View dialogView = LayoutInflater.from(this.activity).inflate(
				LayoutIds.stockmanage_dialog_calendarview, null);
		// Each click replaces the activity's calendarView with the new dialog's instance.
		this.activity.calendarView = ((CalendarView) dialogView
				.findViewById(ViewIds.calendar));
		this.activity.calendarView
				.setOnDateChangeListener(this.activity.dateListener);
		// The ok_btn label goes on the negative button with DatePickerConfirmListener, and
		// cancal_btn goes on the positive button with DatePickerCancelListener; both listeners
		// receive this opener.
		new AlertDialogBuilder(this.activity, StyleIds.BaseDialogTheme).setTitleCompat(
						this.activity.getResources().getString(
								ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage))
				.setViewCompat(dialogView)
				.setNegativeButton(ResourceIds2.ok_btn,
						new DatePickerConfirmListener(this))
				.setPositiveButton(ResourceIds2.cancal_btn,
						new DatePickerCancelListener(this)).create().show();
	}
}
