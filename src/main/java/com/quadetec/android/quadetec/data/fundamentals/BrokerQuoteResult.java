/*
 * Quote record whose read adds nothing to what TradeFieldRecord reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class BrokerQuoteResult extends TradeFieldRecord {

	@Override
	void read(DecimalReader reader) {
		super.read(reader);
	}
}
