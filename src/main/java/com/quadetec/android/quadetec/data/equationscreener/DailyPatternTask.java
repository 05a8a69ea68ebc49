/*
 * Runs the daily candlestick pattern alerts. It packs today's date into an int, fetches every
 * pattern-type action stored for that date and passes them to CandlestickAlertManager with the
 * daily period.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.Calendar;
import java.util.List;

class DailyPatternTask implements Runnable {

	final CandlestickAlertReciver receiver;

	DailyPatternTask(CandlestickAlertReciver o) {
		receiver = o;
	}
	
	@Override
	public void run() {

		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so the +1 gives the 1–12 month that packDate receives
		// alongside the year and day of month.
		int t = DataUtils.packDate(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

		// The same packed date both selects the stored actions and is handed to runAlerts, so both
		// use one consistent day.
		List list = AlertStore.listAllActions(t,
				FunctionType.PATTERN);

		CandlestickAlertManager.runAlerts(Quadetec.getAppContext(),
				Period.DAILY, list, t);
	}

}
