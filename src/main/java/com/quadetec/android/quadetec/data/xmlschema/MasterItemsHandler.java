/*
 * Gives the current condition a new item list, sized by MasterCount, at the start tag, and makes
 * that list unmodifiable at the end tag. Nested Master elements go to a ChoiceElement that has no
 * children.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import java.util.ArrayList;
import java.util.Collections;

import org.xml.sax.Attributes;

class MasterItemsHandler extends ParseState
{
	final ItemDataHandler owner;
	
	MasterItemsHandler(ItemDataHandler owner)
	{
		super("MasterItems", new ChoiceElement("Master", new ParseState[0], owner));
		this.owner = owner;
	}

	@Override
	void onStartTag(Attributes attributes)
	{
		int masterCount = Integer.parseInt(attributes.getValue("MasterCount"));
		owner.item.setItems(new ArrayList<>(masterCount));
	}

	@Override
	void onEndTag()
	{
		owner.item.setItems(Collections.unmodifiableList(owner.item.getItems()));
	}
}
