/*
 * Serializes one news query into a bit stream: a 32-bit request id, an 8-bit query type and an
 * 8-bit range, followed by three 16-bit values for TODAY or a 16-bit date and time for INTERVAL.
 * Both query types use this same layout. For a non-TIMESTAMP INTERVAL query, writeTo also sets
 * NewsCache.currentSector as a side effect.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.Formatter;

public class NewsRequest {

	int requestId;
	QueryType type;
	RangeType range;
	int date;
	int time;
	int todayValue1;
	int todayValue2;
	int todayValue3;

	public NewsRequest(int requestId, QueryType type, RangeType range,
			int date, int time) {
		this.requestId = requestId;
		this.type = type;
		this.range = range;
		this.date = date;
		this.time = time;
		// Nothing here changes these fields, so TODAY requests send three zero fields.
		this.todayValue1 = 0;
		this.todayValue2 = 0;
		this.todayValue3 = 0;
	}

	void writeTo(BitWriter writer) {
		writer.writeBits(32, requestId);
		type.writeTo(writer);
		if (type.equals(QueryType.TIMESTAMP)) {
			range.writeTo(writer);
			if (range.equals(RangeType.TODAY)) {
				writer.writeBits(16, todayValue1);
				writer.writeBits(16, todayValue2);
				writer.writeBits(16, todayValue3);
			} else {
				writer.writeBits(16, date);
				writer.writeBits(16, time);
			}
		} else {
			range.writeTo(writer);
			if (range.equals(RangeType.TODAY)) {
				writer.writeBits(16, todayValue1);
				writer.writeBits(16, todayValue2);
				writer.writeBits(16, todayValue3);
			} else {
				writer.writeBits(16, date);
				writer.writeBits(16, time);
				// currentSector is taken from the text between the first and last "/" of the
				// formatted date, e.g. "A/12/B" gives 12; with fewer than two slashes, substring
				// or valueOf throws.
				String dateFormated = Formatter.formatDate(date);
				NewsCache.currentSector = Integer.valueOf(dateFormated
						.substring(dateFormated.indexOf("/") + 1,
								dateFormated.lastIndexOf("/")));
			}
		}
	}

}
