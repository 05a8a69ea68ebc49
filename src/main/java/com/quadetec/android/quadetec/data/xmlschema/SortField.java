package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * The field by which the resulting list is sorted.
 */
public enum SortField {
	CHANGE_RATIO,
	CHANGE,
	VOLUME,
	PRICE,
	AMOUNT,
	CONDITION,
	RANKING;
	
	/** Code written before the field: 1 for a plain field, 2 for CONDITION, 3 for RANKING. */
	int getCode() {
		if (this == CONDITION)
			return 2;
		if (this == RANKING)
			return 3;
		// Fields declared before CONDITION get code 1. No field declared after RANKING exists, so
		// 0 is never returned.
		return (ordinal() < CONDITION.ordinal())? 1 : 0;
	}
	
	void write(BitWriter writer, RuleCondition extra) {
		writer.writeBits(8, getCode());
		switch (getCode()) {
		case 1:
			// The ordinal is written, so reordering the constants changes the data on the wire and
			// in the database.
			writer.writeBits(8, ordinal());
			break;
		case 2:
			// With CONDITION, extra must be non-null.
			extra.write(writer);
			break;
		}
	}
	
	static SortField read(BitReader reader) {
		switch (reader.readBits(8)) {
		case 1:
			return values()[reader.readBits(8)];
		case 2:
			return CONDITION;
		case 3:
			return RANKING;
		default:
			// An unknown code gives a null field.
			return null;
		}
	}
}
