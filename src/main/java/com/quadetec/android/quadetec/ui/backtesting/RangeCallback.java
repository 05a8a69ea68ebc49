/*
 * Receives Screener events for the range screen. onDone stores either the range type under "Years"
 * or the packed start and end dates in the screen's state bundle, then starts BackTestingResult
 * with it. It also records the tactic id as the sort index, closes the loading dialog, saves the
 * range and finishes. Only onError switches to the UI thread itself.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;

import com.quadetec.android.quadetec.data.backtest.ScreenerListener;

class RangeCallback implements ScreenerListener {
	final BackTestingRange range;

	RangeCallback(BackTestingRange range) {
		this.range = range;
	}

	@Override
	public void onDone() {
		Intent intent = new Intent(this.range.activity, BackTestingResult.class);
		if (!this.range.hasCustomDate) {
			this.range.state.putInt("Years", this.range.rangeType);
			intent.putExtras(this.range.state);
		} else {
			// packed dates: years since 1960 in the high bits, then month (1-based) and day
			int start = ((this.range.startYear - 1960) << 9)
					+ ((this.range.startMonth + 1 << 5) + this.range.startDay);
			int end = ((this.range.endYear - 1960) << 9)
					+ ((this.range.endMonth + 1 << 5) + this.range.endDay);

			this.range.state.putInt("start", start);
			this.range.state.putInt("end", end);
			intent.putExtras(this.range.state);
		}
		com.quadetec.android.quadetec.data.backtest.TacticsRepository.settings.setSortIndex(BackTesting.selectedRangeId);
		this.range.startActivity(intent);
		this.range.loadingDialog.cancel();

		// The range is saved only after a successful run.
		this.range.saveRange(BackTesting.selectedRangeId);
		this.range.finish();
	}

	@Override
	public void onProgress(String name) {
		this.range.setLoadingMessage(name);
	}

	@Override
	public void onError(String errorCode) {
		this.range.runOnUiThread(new ShowErrorRunnable(this, errorCode));
	}
}
