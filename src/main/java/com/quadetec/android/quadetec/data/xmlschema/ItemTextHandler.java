/*
 * Stores the text of an ItemText element as the current condition's name.
 */
package com.quadetec.android.quadetec.data.xmlschema;

class ItemTextHandler extends ParseState
{
	final ItemDataHandler owner;
	
	ItemTextHandler(ItemDataHandler owner, String tagName, ParseState... children)
	{
		super(tagName, children);
		this.owner = owner;
	}
	
	@Override
	void onEndTag()
	{
		owner.item.name = tagName;
	}
}
