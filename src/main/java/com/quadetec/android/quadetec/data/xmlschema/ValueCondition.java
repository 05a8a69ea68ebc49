package com.quadetec.android.quadetec.data.xmlschema;

/**
 * A criterion within a {@link ConditionGroup} that has a value group,
 * a value format and a list of options.
 */
class ValueCondition extends ConditionBase {
	private final int kind;
	private final ValueGroup group;
	ValueFormat format;
	String[] options;
	
	/**
	 * groupId indexes WizardDataLoader.groupList, so that list must be filled before any
	 * ValueCondition is built.
	 */
	ValueCondition(int kind, int groupId) {
		this.kind = kind;
		// Bind an instance of ValueGroup
		this.group = (ValueGroup) WizardDataLoader.groupList.get(groupId);
	}
	
	@Override int getKind() {
		return kind;
	}

	@Override public ValueGroup getGroup() {
		return group;
	}
	
	@Override public ValueFormat getValueFormat() {
		return format;
	}
	
	@Override public String[] getOptions() {
		return options;
	}
	
	@Override void setFormat(ValueFormat format) {
		this.format = format;
	}
	
	@Override void setOptions(String[] options) {
		this.options = options;
	}
}
