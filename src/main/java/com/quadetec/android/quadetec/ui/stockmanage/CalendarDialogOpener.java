/*
 * Opens the date-picker dialog on click. It inflates a calendar layout, stores its CalendarView on
 * the owner with the owner's valueListener attached, and adds OK and cancel handlers. Both
 * handlers receive this opener and reach the owner through it.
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

//此處建立日曆的對話窗
class CalendarDialogOpener implements View.OnClickListener{

	CalendarDialogOpener(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}

	//建立日曆的onclick 監聽
	@Override
	public void onClick(View view) {
		// A new layout is inflated on every click, and owner.calendarView is replaced by the view
		// of the latest dialog.
		view = LayoutInflater.from(owner).inflate(LayoutIds.stockmanage_dialog_calendarview, null);
		owner.calendarView = (CalendarView) view.findViewById(ViewIds.calendar);
		owner.calendarView.setOnDateChangeListener(owner.valueListener);
		new AlertDialogBuilder(owner, StyleIds.BaseDialogTheme)
		.setTitleCompat(owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_calendarViewDialog_titleMessage))
		.setViewCompat(view).setNegativeButton(ResourceIds2.ok_btn, new CalendarOkListener2(this))
		//		設置ok的onclick 監聽
		.setPositiveButton(ResourceIds2.cancal_btn, new CalendarCancelListener2(this))
		//		設置cancel的onclick 監聽
		.create().show();
	}
	final StockManage_addPortfolioV2 owner;
}
