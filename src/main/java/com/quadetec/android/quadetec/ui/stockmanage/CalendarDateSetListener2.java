/*
 * Records each date picked in the calendar on the owner screen. It sets selectionFlag and stores
 * year, month and day, plus a formatted title that the OK handler later copies into the date
 * field. A date later than now is replaced by today.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class CalendarDateSetListener2 implements CalendarDateListener{

	CalendarDateSetListener2(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}
	//建立日曆的onDateListener

	@Override
	public void onDateChanged(CalendarView calendarview, final int _y, final int _m, final int _d) {
		owner.selectionFlag = true;
		owner.year = _y;
		// The picker month is zero-based, so 0 is stored as 1.
		owner.month = _m + 1;
		owner.day = _d;
		//		 此處紀錄輸入日期
		Calendar cal = Calendar.getInstance();
		// set keeps the current time of day, so a pick of today lands at or just before nowTime
		// and is accepted, while tomorrow is about a day ahead and is rejected.
		cal.set(_y, _m, _d);
		Long inputTime = cal.getTimeInMillis();
		//		 此處紀錄系統日期
		Date date = new Date();
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date);
		Long nowTime = cal2.getTimeInMillis();
		//	        使用者不可以新增還沒走到以及其他不可思議的日子
		if (inputTime > nowTime) {
			// A future date is replaced by today's date; the rebuilt title is still passed through
			// formatRegionDate.
			ToastHelper.showToast(owner, owner.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
			Calendar cal3 = Calendar.getInstance();
			owner.year = cal3.get(Calendar.YEAR);
			owner.month = cal3.get(Calendar.MONTH) + 1;
			owner.day = cal3.get(Calendar.DAY_OF_MONTH);
			owner.pageTitle = owner.year + "/" + owner.month + "/" + owner.day;
			owner.pageTitle = owner.formatRegionDate(owner.pageTitle);
		} else {
			owner.year = _y;
			owner.month = _m + 1;
			owner.day = _d;
			// The title is built as year/month/day with no padding, so a month of 3 appears as
			// "3", and is then passed to formatRegionDate.
			owner.pageTitle = _y + "/" + owner.month + "/" + owner.day;
			owner.pageTitle = owner.formatRegionDate(owner.pageTitle);
		}
	}

	final StockManage_addPortfolioV2 owner;
}
