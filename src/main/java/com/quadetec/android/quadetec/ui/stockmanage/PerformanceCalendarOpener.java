/*
 * Opens the calendar dialog for the performance screen on click. It inflates the calendar layout
 * and stores its CalendarView on the owner with the owner's calendarListener attached. The
 * dialog's buttons run PerformanceCalendarOkListener and PerformanceCalendarCancelListener, each
 * given this opener as its link back to the owner.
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

class PerformanceCalendarOpener implements View.OnClickListener {

	PerformanceCalendarOpener(StockManage_add_Portfolio_To_Performance stockmanage_add_portfolio_to_performance) {
		owner = stockmanage_add_portfolio_to_performance;
	}

	@Override
	public void onClick(View view) {
		view = LayoutInflater.from(owner).inflate(LayoutIds.stockmanage_dialog_calendarview, null);
		owner.calendarView = (CalendarView) view.findViewById(ViewIds.calendar);
		owner.calendarView.setOnDateChangeListener(owner.calendarListener);
		// OK sits on the negative button and cancel on the positive one; a new layout and
		// CalendarView are made on every click.
		new AlertDialogBuilder(owner, StyleIds.BaseDialogTheme).setTitleCompat(owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage)).setViewCompat(view).setNegativeButton(ResourceIds2.ok_btn, new PerformanceCalendarOkListener(this)).setPositiveButton(ResourceIds2.cancal_btn, new PerformanceCalendarCancelListener(this)).create().show();
	}

	final StockManage_add_Portfolio_To_Performance owner;
}
