package com.quadetec.android.quadetec.data.xmlschema;

import java.util.List;

/**
 * A criterion that holds a list of items instead of a value.
 */
class ListCondition extends ConditionBase {
	private List items;
	
	@Override int getKind() {
		// 0xFFFF is the kind of every list criterion.
		return 0xFFFF;
	}
	
	@Override public List getItems() {
		return items;
	}
	
	@Override void setItems(List items) {
		this.items = items;
	}
}
