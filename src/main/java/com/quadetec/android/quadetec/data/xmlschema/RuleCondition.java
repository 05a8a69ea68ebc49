package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * A user's choice among the options of one criterion in a {@link ConditionGroup}.
 */
public class RuleCondition {
	private final ConditionGroup group;
	private final ConditionBase item;
	private final int choice;
	
	public RuleCondition(ConditionGroup group, ConditionBase item, int choice) {
		this.group = group;
		this.item = item;
		this.choice = choice;
	}
	
	/**
	 * Copy constructor.
	 */
	public RuleCondition(RuleCondition other) {
		this(other.group, other.item, other.choice);
	}
	
	RuleCondition(int groupId, int kind, int index) {
		this(WizardDataLoader.findGroup(groupId), WizardDataLoader.findCondition(groupId, kind), index);
	}
	
	RuleCondition(BitReader reader) {
		group = WizardDataLoader.findGroup(reader.readBits(16));
		// group must resolve from the id that was read, or this line throws a
		// NullPointerException.
		item = WizardDataLoader.findCondition(group.id, reader.readBits(16));
		choice = reader.readBits(16);
	}

	public ConditionGroup getGroup() {
		return group;
	}
	
	public ConditionBase getItem() {
		return item;
	}
	
	public int getChoice() {
		return choice;
	}
	
	/**
	 * Returns the section in which all rules of the same type are displayed.
	 */
	public SectionInfo getSection() {
		// Sections share the key scheme of conditions: the group id with the item kind.
		return WizardDataLoader.findSection(group.getId(), item.getKind());
	}

	void write(BitWriter writer) {
		writer.writeBits(16, group.getId());
		writer.writeBits(16, item.getKind());
		writer.writeBits(16, choice);
	}
	
	/**
	 * Checks whether another rule has the same group, item and choice.
	 */
	public boolean matches(RuleCondition other) {
		if (other == null)
			return false;
		if (other == this)
			return true;
		// group and item must be non-null; otherwise this throws.
		return group.equals(other.group) && item.equals(other.item)
				&& choice == other.choice;
	}
	
	@Override public boolean equals(Object o) {
		return (o instanceof RuleCondition)? matches((RuleCondition) o) : super.equals(o);
	}
}
