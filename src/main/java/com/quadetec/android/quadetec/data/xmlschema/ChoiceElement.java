package com.quadetec.android.quadetec.data.xmlschema;

import org.xml.sax.Attributes;

/**
 * The node handler for an element carrying the attributes
 * {@code GroupID}, {@code ItemID} and {@code Choice}.
 */
class ChoiceElement extends ParseState {
	private final ItemDataHandler handler;
	
	ChoiceElement(String tagName, ParseState[] children, ItemDataHandler handler) {
		super(tagName, children);
		this.handler = handler;
	}

	/**
	 * All three attributes must be present and numeric, or parseInt throws and the element is not
	 * recorded.
	 */
	@Override void onStartTag(Attributes atts) {
		int groupId = Integer.parseInt(atts.getValue("GroupID"));
		int itemId = Integer.parseInt(atts.getValue("ItemID"));
		int choice = Integer.parseInt(atts.getValue("Choice"));
		// Create RuleCondition and save it
		handler.item.getItems().add(new RuleCondition(groupId, itemId, choice));
	}

}
