/*
 * Stores the text of a GroupText element as the current group's name; if there is no text, the
 * name is left null.
 */
package com.quadetec.android.quadetec.data.xmlschema;

class GroupTextHandler extends ParseState
{
	final GroupDataHandler owner;

	GroupTextHandler(GroupDataHandler owner, String tagName, ParseState... children)
	{
		super(tagName, children);
		this.owner = owner;
	}
	
	@Override
	void onEndTag()
	{
		owner.group.name = tagName;
	}
}
