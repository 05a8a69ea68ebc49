/*
 * Holds one entry of the list decoded by ItemListHandler, read in a fixed order: commodity data,
 * three compact floats, then a one-byte count of WizardRule records.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An item returned by server: the data of a commodity,
 * three values and a list of {@link WizardRule} conditions.
 */
public class SignalEntry {
	private final CommodityData base;
	private final float level1;
	private final float level2;
	private final float level3;
	private final List conditions;
	
	SignalEntry(DecimalReader reader) {
		base = WizardStore.readKpi(reader);
		level1 = reader.readFloatCompact();
		level2 = reader.readFloatCompact();
		level3 = reader.readFloatCompact();
		// Read from 8 bits, so an entry holds at most 255 rules.
		int length = reader.readBits(Byte.SIZE);
		List<WizardRule> elements = new ArrayList<WizardRule>(length);
		// The view is made before the loop but wraps the same list, so the rules added below still
		// show through it.
		this.conditions = Collections.unmodifiableList(elements);
		for (int i = 0; i < length; ++i)
			elements.add(new WizardRule(reader));
	}
	
	public CommodityData getBase() {
		return base;
	}

	public float getLevel1() {
		return level1;
	}

	public float getLevel2() {
		return level2;
	}

	public float getLevel3() {
		return level3;
	}

	public List getConditions() {
		return conditions;
	}
}
