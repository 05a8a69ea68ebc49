/*
 * Holds three broker record slots together with an integer count.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;

class BrokerRecordGroup {

	int count;
	BrokerRecord firstRecord;
	BrokerRecord secondRecord;
	BrokerRecord thirdRecord;

}
