/*
 * Holds one display row of name, ratio text and code; one constructor builds it from a price-range
 * record, the other takes ready-made strings.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class BrokerEntry {
	final FundamentalBroker owner;
	public BrokerEntry(FundamentalBroker broker, PriceRangeRecord data,
			String qs) {
		owner = broker;
		brokerName = Formatter.formatDateByStyle(data.getCode(), DateFormat.M_D);
		// The ratio is scaled by 100 before percent formatting, so 0.125 is passed as 12.5.
		ratioText = Formatter.formatPercent(data.getSecondValue() * 100, true, false);
		code = qs;
	}

	public BrokerEntry(FundamentalBroker broker, String name, String code, String ratio) {
		owner = broker;
		brokerName = name;
		this.code = code;
		ratioText = ratio;
	}

	String brokerName;
	String ratioText;
	String code;
}
