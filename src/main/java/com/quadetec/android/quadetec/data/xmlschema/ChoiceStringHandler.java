/*
 * Adds each String element's collected text to the enclosing Choice's group; an element with no
 * text passes null to add.
 */
package com.quadetec.android.quadetec.data.xmlschema;

class ChoiceStringHandler extends ParseState
{
	final ChoiceHandler owner;
	
	ChoiceStringHandler(ChoiceHandler owner, String tagName, ParseState... children)
	{
		super(tagName, children);
		this.owner = owner;
	}
	
	@Override
	void onEndTag()
	{
		owner.valueGroup.items.add(tagName);
	}
}
