/*
 * Receives date changes from the portfolio calendar and stores the picked date on the
 * StockManage_addPortfolio activity. The date goes in as year, 1-based month and day, plus a
 * padded "year/month/day" key in unusedKey. It also sets unusedFlag to true, which
 * CalendarOkListener reads to choose between unusedKey and today's date. A date later than the
 * current moment is replaced by today's date after a toast.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class AddPortfolioDateListener implements CalendarDateListener{
	final StockManage_addPortfolio activity;
	
	AddPortfolioDateListener(StockManage_addPortfolio stockManage_addPortfolio) {
		activity = stockManage_addPortfolio;
	}

	@Override
	public void onDateChanged(CalendarView view, int onDateChangedyear,
			int onDateChangedmonth, int onDateChangedday) {
		activity.unusedFlag = true;
		activity.year=onDateChangedyear;
		activity.month=onDateChangedmonth+1;
		activity.day=onDateChangedday;
		
		// Calendar.getInstance() carries the current time of day and set() only changes year,
		// month and day. So picking today gives a moment slightly before now and is accepted,
		// while picking tomorrow is rejected.
		Calendar onDateChangedDate = Calendar.getInstance();
		onDateChangedDate.set(onDateChangedyear,onDateChangedmonth,onDateChangedday);
		Long onDateChangedLong = onDateChangedDate.getTimeInMillis();

		Date now = new Date();

		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTime(now);		
		Long nowLong = nowCalendar.getTimeInMillis();
		
		if(onDateChangedLong>nowLong)
		{
			// A date after today is rejected and replaced with today's date.
			ToastHelper.showToast(activity, activity.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
			Calendar tempcalendar = Calendar.getInstance();
			int year = tempcalendar.get(Calendar.YEAR);
			int month = tempcalendar.get(Calendar.MONTH)+1;
			activity.year = year;
			activity.month = month;
			activity.day = tempcalendar.get(Calendar.DAY_OF_MONTH);
			// The key is built as year/month/day without zero padding, for example "2024/3/5", and
			// then passed through padDate.
			activity.unusedKey = year + "/" + activity.month + "/" + activity.day;
			activity.unusedKey = activity.padDate(activity.unusedKey);
		}
		else{
			activity.year=onDateChangedyear;
			activity.month=onDateChangedmonth+1;
			activity.day=onDateChangedday;
			
			activity.unusedKey = onDateChangedyear + "/" + activity.month + "/" + activity.day;
			activity.unusedKey = activity.padDate(activity.unusedKey);
		}
		
	}
}
