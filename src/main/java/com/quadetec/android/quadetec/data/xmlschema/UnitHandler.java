/*
 * Drops the first five characters of the Unit text and looks up the rest with ValueFormat.valueOf;
 * text shorter than five characters makes substring throw.
 */
package com.quadetec.android.quadetec.data.xmlschema;

class UnitHandler extends ParseState
{
	final ItemDataHandler owner;

	UnitHandler(ItemDataHandler owner, String tagName, ParseState... children)
	{
		super(tagName, children);
		this.owner = owner;
	}
	
	@Override
	void onEndTag()
	{
		if (tagName != null)
		{
			owner.item.setFormat(ValueFormat.valueOf(tagName.substring(5)));
		}
	}
}
