package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A condition of a {@link SignalEntry}: a criterion of a group
 * and the list of values read for it.
 * 
 * @see SignalEntry#getConditions()
 */
public class WizardRule {
	private final ConditionGroup header;
	private final ConditionBase value;
	private final List children;
	
	WizardRule(DecimalReader reader) {
		int groupId = reader.readBits(16);
		int kind = reader.readBits(16);
		int length = reader.readBits(8);
		header = WizardDataLoader.findGroup(groupId);
		// The group id must be known, or header is null and this call throws.
		value = WizardDataLoader.findCondition(header.getId(), kind);
		List elements = new ArrayList(length);
		// The list is wrapped before it is filled; callers see it only after the constructor has
		// finished.
		children = Collections.unmodifiableList(elements);
		// Read all condition elements
		for (int i = 0; i < length; ++i) {
			elements.add(reader.readFloatPair());
		}
	}
	
	public ConditionBase getValue() {
		return value;
	}

	public List getChildren() {
		return children;
	}
}
