package com.quadetec.android.quadetec.data.xmlschema;

import java.util.List;

/**
 * Base class of an item that belongs to a {@link ConditionGroup}.
 */
public abstract class ConditionBase {
	String name;
	
	/**
	 * The kind is combined with the group id in WizardDataLoader.packKey to find this item.
	 */
	abstract int getKind();
	
	public String getName() {
		return name;
	}
	
	public ValueGroup getGroup() {
		return null;
	}
	
	public ValueFormat getValueFormat() {
		return null;
	}
	
	/**
	 * These getters return null unless a subclass holds the data.
	 */
	public String[] getOptions() {
		return null;
	}
	
	public List getItems() {
		return null;
	}
	
	// Setter methods - do nothing by default
	
	void setFormat(ValueFormat format) {
	}
	
	/**
	 * These are no-ops here, so a parser can call any setter on any item type.
	 */
	void setOptions(String[] options) {
	}
	
	void setItems(List items) {
	}
}
