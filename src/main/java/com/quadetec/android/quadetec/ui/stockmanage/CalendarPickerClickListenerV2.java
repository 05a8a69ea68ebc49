/*
 * Opens the V2 activity's date dialog on click, inflating a fresh calendar layout and hooking it
 * to the activity's dateListener so each pick is stored on the activity. The OK and cancel buttons
 * get CalendarOkListenerV2 and CalendarCancelListenerV2, which reach the activity through this
 * listener's aActivity field.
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

class CalendarPickerClickListenerV2 implements View.OnClickListener {

	final StockManage_add_or_reduce_itemV2 aActivity;
	private CalendarView calendarView;

	CalendarPickerClickListenerV2(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(View v) {
		// A new layout is inflated on every click, so each dialog starts with its own
		// CalendarView.
		View calendarContent = LayoutInflater.from(this.aActivity).inflate(
				LayoutIds.stockmanage_dialog_calendarview, null);
		this.calendarView = (CalendarView) calendarContent
				.findViewById(ViewIds.calendar);
		this.calendarView.setOnDateChangeListener(this.aActivity.dateListener);
		// The OK text is bound to the negative button and the cancel text to the positive one;
		// each listener follows its label, not the button role.
		new AlertDialogBuilder(this.aActivity,
				StyleIds.BaseDialogTheme)
				.setTitleCompat(
						this.aActivity
								.getResources()
								.getString(
										ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage))
				.setViewCompat(calendarContent)
				.setNegativeButton(ResourceIds2.ok_btn,
						new CalendarOkListenerV2(this))
				.setPositiveButton(ResourceIds2.cancal_btn,
						new CalendarCancelListenerV2(this)).create().show();
	}
}
