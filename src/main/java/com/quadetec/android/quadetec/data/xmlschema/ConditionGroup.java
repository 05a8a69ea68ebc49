package com.quadetec.android.quadetec.data.xmlschema;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of wizard criteria with an id, a name and a list of items.
 */
public class ConditionGroup {
	final int id;
	String name;
	List items;
	
	ConditionGroup(int id, int numItems) {
		this.id = id;
		items = new ArrayList(numItems);
	}
	
	int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public List getItems() {
		return items;
	}
	
	public boolean isUnset() {
		// 0xFFFF marks a group with no real id.
		return id == 0xFFFF;
	}
}
