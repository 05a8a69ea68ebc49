/*
 * Moves the shared dayCount forward on each touch and rewrites the duration label so that it spans
 * the first dayCount entries of the active list. Futures always read futureDataList, while other
 * products read brokerRows or branchRows depending on listReady. The static lastTouchTime is also
 * used by PreviousPageTouchListener, so an accepted tap on either arrow blocks both arrows for 500
 * ms. Returning false leaves the touch unconsumed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;

class NextPageTouchListener implements View.OnTouchListener {
	final FundamentalBroker broker;

    NextPageTouchListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With an empty active list there is nothing to page through, so the touch changes
		// nothing.
		if (broker.currentListSize() != 0) {
            // Ignore touches within 500 ms of the previous accepted one
            if (!(event.getEventTime() - FundamentalBroker.lastTouchTime < 500.0F)) {
                // dayCount goes up to at most 99 and never past the size of the list in use.
                if (!(FundamentalBroker.dayCount == 99) && FundamentalBroker.dayCount < broker.currentListSize()) {
                    // Paging clears firstRadioChecked, checks the end radio and hides the calendar
                    // prompt, which leaves the calendar choice.
                    FundamentalBroker.firstRadioChecked = false;
                    FundamentalBroker.lastTouchTime = event.getEventTime();
                    // The count is raised before the label is built, so the indexes below use the
                    // new value; going from 3 to 4 reads entry index 3.
                    FundamentalBroker.dayCount++;

                    broker.calendarText.setVisibility(View.INVISIBLE);
                    broker.dayCountText.setText(String.valueOf(FundamentalBroker.dayCount));
                    broker.firstRadio.setChecked(false);
                    broker.endRadio.setChecked(true);
                    if (broker.listReady) {
                        if (broker.currentStock.getType() == ProductType.Future) {
                            // The futures label runs from entry dayCount-1 to entry 0; dayCount 4
                            // gives entry 3 "~" entry 0.
                            broker.durationText.setText(Formatter.formatDate(((BrokerRecordGroup) broker.futureDataList.get(FundamentalBroker.dayCount - 1)).count) +
                                            "~" + Formatter.formatDate(((BrokerRecordGroup) broker.futureDataList.get(0)).count)
                            );
                        } else {
                            // brokerRows is read from its end, since size-1-dayCount+1 equals
                            // size-dayCount; with 10 rows and dayCount 4, the label runs from row
                            // 6 to row 9.
                            broker.durationText.setText(Formatter.formatDate(((DailyRecord) broker.brokerRows.get(broker.brokerRows.size() - 1 - FundamentalBroker.dayCount + 1)).getCode()) +
                                            "~" + Formatter
                                            .formatDate(((DailyRecord) broker.brokerRows.get(broker.brokerRows.size() - 1)).getCode())
                            );
                        }
                    }
                    else {
                        if (broker.currentStock.getType() == ProductType.Future) {
                            broker.durationText.setText(Formatter.formatDate(((BrokerRecordGroup) broker.futureDataList.get(FundamentalBroker.dayCount - 1)).count) +
                                            "~" + Formatter.formatDate(((BrokerRecordGroup) broker.futureDataList.get(0)).count)
                            );
                        } else {
                            // branchRows is read like the futures list, from entry dayCount-1 to
                            // entry 0.
                            broker.durationText.setText(Formatter.formatDate(((InventoryGroup) broker.branchRows.get(FundamentalBroker.dayCount - 1)).count) +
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
