/*
 * Moves the shared dayCount back by one on a touch that comes at least 500 ms after the last
 * accepted one, never going below 1, and rebuilds the duration label. Every list index here is
 * clamped with Math.min against the list's size, so a dayCount larger than the active list still
 * yields a valid first entry. Returning false leaves the touch unconsumed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;

class PreviousPageTouchListener implements View.OnTouchListener {
	final FundamentalBroker broker;

    PreviousPageTouchListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (broker.currentListSize() != 0) {
			// Ignore touches within 500 ms of the previous accepted one
			if (!(event.getEventTime() - FundamentalBroker.lastTouchTime < 500.0F)) {
				// At dayCount 1 the touch changes nothing, including lastTouchTime.
				if (!(FundamentalBroker.dayCount == 1)) {
					FundamentalBroker.firstRadioChecked = false;
					FundamentalBroker.lastTouchTime = event.getEventTime();
					FundamentalBroker.dayCount--;

					broker.calendarText.setVisibility(View.INVISIBLE);
					broker.dayCountText.setText(String.valueOf(FundamentalBroker.dayCount));
					broker.firstRadio.setChecked(false);
					broker.endRadio.setChecked(true);
					if (broker.listReady) {
						if (broker.currentStock.getType() == ProductType.Future) {
							// With 3 futures entries and dayCount 5, min(5, 3) - 1 = 2 selects the
							// last entry rather than index 4.
							broker.durationText.setText(Formatter.formatDate(((BrokerRecordGroup) broker.futureDataList.get(Math.min(FundamentalBroker.dayCount, broker.futureDataList.size()) - 1)).count) +
											"~" + Formatter
											.formatDate(((BrokerRecordGroup) broker.futureDataList.get(0)).count)
							);
						} else {
							// brokerRows is read from its end: with 10 rows and dayCount 4 the
							// label spans rows 6 to 9, and dayCount 12 is clamped to 10, which
							// spans rows 0 to 9.
							broker.durationText.setText(Formatter.formatDate(((DailyRecord) broker.brokerRows.get(broker.brokerRows.size() - Math.min(FundamentalBroker.dayCount, broker.brokerRows.size()))).getCode()) +
											"~" + Formatter
											.formatDate(((DailyRecord) broker.brokerRows.get(broker.brokerRows.size() - 1)).getCode())
							);
						}
					} else {
						if (broker.currentStock.getType() == ProductType.Future) {
							broker.durationText.setText(Formatter.formatDate(((BrokerRecordGroup) broker.futureDataList.get(Math.min(FundamentalBroker.dayCount, broker.futureDataList.size()) - 1)).count) +
											"~" + Formatter
											.formatDate(((BrokerRecordGroup) broker.futureDataList.get(0)).count)
							);
						} else {
							// branchRows gets the same clamp and runs from entry min(dayCount,
							// size)-1 to entry 0.
							broker.durationText.setText(Formatter.formatDate(((InventoryGroup) broker.branchRows.get(Math.min(FundamentalBroker.dayCount, broker.branchRows.size()) - 1)).count) +
											"~" + Formatter
											.formatDate(((InventoryGroup) broker.branchRows.get(0)).count)
							);
						}
					}
				}
			}
		}
        return false;
	}
}
