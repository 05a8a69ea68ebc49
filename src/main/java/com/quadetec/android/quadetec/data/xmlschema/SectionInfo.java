package com.quadetec.android.quadetec.data.xmlschema;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of options that belongs to one criterion of a group.
 * 
 * @see RuleCondition#getSection()
 */
public class SectionInfo {
	String name;
	List items;
	
	/**
	 * numItems only presizes the list; the list starts empty.
	 */
	SectionInfo(int numItems) {
		items = new ArrayList(numItems);
	}
	
	public String getName() {
		return name;
	}
	
	public List getItems() {
		return items;
	}
}
