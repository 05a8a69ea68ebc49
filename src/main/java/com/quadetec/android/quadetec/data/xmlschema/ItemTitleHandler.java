/*
 * Splits ItemTitle text on the two characters backslash and t to set the condition's options; if
 * there is no text, the options are left unset.
 */
package com.quadetec.android.quadetec.data.xmlschema;

class ItemTitleHandler extends ParseState
{
	final ItemDataHandler owner;
	
	ItemTitleHandler(ItemDataHandler owner, String tagName, ParseState... children)
	{
		super(tagName, children);
		this.owner = owner;
	}
	
	@Override
	void onEndTag()
	{
		if (tagName != null)
		{
			owner.item.setOptions(tagName.split("\\\\t"));
		}
	}
}
