package com.quadetec.android.quadetec.data.xmlschema;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of values shared by criteria.
 * 
 * @see ValueCondition
 */
public class ValueGroup {
	List items;
	
	ValueGroup(int numItems) {
		items = new ArrayList(numItems);
	}
	
	public List getItems() {
		return items;
	}
}
