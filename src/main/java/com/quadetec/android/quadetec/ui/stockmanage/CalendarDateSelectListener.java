/*
 * Receives the day picked in the calendar dialog and stores it on the activity as year, a 1-based
 * month and day, plus a padded "year/month/day" dateText. It sets cashModeFlag so the dialog's OK
 * handler knows a date was picked. A future day is refused with a toast, and today is stored
 * instead.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class CalendarDateSelectListener implements CalendarDateListener {
    final StockManage_zh_tw_add_or_reduce_item activity;

    CalendarDateSelectListener(StockManage_zh_tw_add_or_reduce_item activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {

    	activity.cashModeFlag =true;
        activity.year = year;
        activity.month = month+1;
        activity.day = dayOfMonth;


        Calendar calendar = Calendar.getInstance();
        // The month from the view is zero-based, as Calendar expects. The time of day stays the
        // current one, so picking today gives a moment just before nowtime and is accepted.
        calendar.set(year, month, dayOfMonth);
        Long selectime = calendar.getTimeInMillis();        

        Date nowTime = new Date();
        Calendar calendar2 = Calendar.getInstance();
        calendar2 .setTime(nowTime);
        Long nowtime =calendar2.getTimeInMillis();
        // a future date falls back to today
        if (selectime > nowtime){
        	ToastHelper.showToast(activity, activity.getString(  ResourceIds2.stockmanage_portfolio_management_Toast_Message));
        	Calendar ad = Calendar.getInstance();
        	activity.year = ad.get(Calendar.YEAR);
        	// Calendar.MONTH is zero-based, hence the +1 on the next line.
        	activity.month = ad.get(Calendar.MONTH);
        	activity.month += 1;
        	activity.day = ad.get(Calendar.DAY_OF_MONTH);
        	activity.dateText = activity.year+"/"+activity.month+"/"+activity.day;
        	activity.dateText = activity.padDate(activity.dateText);
        } else {
	        activity.year = year;
	        activity.month = month+1;
	        activity.day = dayOfMonth;
	        activity.dateText = activity.year+"/"+activity.month+"/"+activity.day;
	        activity.dateText = activity.padDate(activity.dateText);
        }
        
    }

}
