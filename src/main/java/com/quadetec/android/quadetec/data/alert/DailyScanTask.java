/*
 * Builds today's packed date from the device calendar, loads the trend-type alert conditions
 * stored for that date, and passes them with that date to the daily trend scan.
 */
package com.quadetec.android.quadetec.data.alert;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.Calendar;
import java.util.List;

class DailyScanTask implements Runnable {
	final AlarmReceiver receiver;

	DailyScanTask(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
			Calendar rightNow = Calendar.getInstance();
			// Calendar months are zero-based, so one is added before year, month and day are
			// packed into a single int.
			int dateInt = DataUtils.packDate(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH) + 1,	rightNow.get(Calendar.DATE));
			List tabs = AlertStore.listAllActions(dateInt, FunctionType.TREN);
			TrendScanner.startScan(Quadetec.getAppContext(),	
					Period.DAILY, tabs, dateInt);
	}
}
