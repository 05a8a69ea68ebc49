/*
 * Run on the UI thread after a status-0 result. It stamps the activity's timeText with the current
 * wall-clock time and shows the result message as a toast.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.Calendar;

class ShowMessageRunnable implements Runnable {
	private final String message;

	final FinancialDataCallback owner;
	ShowMessageRunnable(FinancialDataCallback financialdatacallback, String s)
    {
		owner = financialdatacallback;
        message = s;
    }
	@Override
	public void run() {
		// 14:05:09 passes
		// (14, 5, 9).
		Calendar now = Calendar.getInstance();
		// Calendar.getInstance uses the device's default time zone, so the stamp is local time.
		int i = now.get(Calendar.HOUR_OF_DAY);
        int j = now.get(Calendar.MINUTE);
        int k = now.get(Calendar.SECOND);
        owner.activity.timeText.setText(owner.activity.formatTime(i, j, k));
        ToastHelper.showToast(owner.activity.activity, message);
		
	}

}
