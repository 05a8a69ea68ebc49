/*
 * Runs one back test off the UI thread: it posts the loading dialog, installs a new Screener and
 * registers the range screen's dataCallback as its static listener before init, so progress and
 * results reach that screen.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.data.backtest.Screener;

class BackTestTask implements Runnable {
	BackTestTask(BackTestingRange owner) {
		this.owner = owner;
	}

	final BackTestingRange owner;
	@Override
	public void run() {
		this.owner.runOnUiThread(new ShowLoadingRunnable(this));
		this.owner.backTestListener = new Screener();
		Screener.setListener(this.owner.dataCallback);
		// Mode 2 is used with packed dates when custom dates are set, e.g. 2020, month index 0,
		// day 15 gives 30720 + 32 + 15 = 30767; otherwise mode 0 is used for rangeType 1 and mode
		// 1 for anything else.
		if (this.owner.hasCustomDate) {
			// packed dates: years since 1960 in the high bits, then month (1-based) and day
			int start = ((this.owner.startYear - 1960) << 9)
					+ ((this.owner.startMonth + 1 << 5) + this.owner.startDay);
			int end = ((this.owner.endYear - 1960) << 9)
					+ ((this.owner.endMonth + 1 << 5) + this.owner.endDay);
			this.owner.backTestListener.init(BackTesting.selectedRangeId, 2,start, end, this.owner.activity);
		} else if (this.owner.rangeType == 1) {

			this.owner.backTestListener.init(BackTesting.selectedRangeId, 0, -1, -1,this.owner.activity);
		} else
			this.owner.backTestListener.init(BackTesting.selectedRangeId, 1, -1, -1,this.owner.activity);
	}
}
