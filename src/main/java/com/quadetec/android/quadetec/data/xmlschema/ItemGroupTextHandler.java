/*
 * Stores the text of an ItemGroupText element as the current item group's name.
 */
package com.quadetec.android.quadetec.data.xmlschema;

class ItemGroupTextHandler extends ParseState
{
	final ItemGroupHandler owner;
	
	ItemGroupTextHandler(ItemGroupHandler owner, String tagName, ParseState... children)
	{
		super(tagName, children);
		this.owner = owner;
	}
	
	@Override
	void onEndTag()
	{
		owner.itemGroup.name = tagName;
	}
}
