package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.TradeRecord;

/**
 * Holds a count with up to three trade records.
 */
class BrokerRecordGroup {

	int count;
	TradeRecord firstRecord;
	TradeRecord secondRecord;
	TradeRecord thirdRecord;

}
