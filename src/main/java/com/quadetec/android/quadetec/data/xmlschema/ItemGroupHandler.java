/*
 * Builds a SectionInfo for each ItemGroup element, sized by LeafCount. ItemData and ItemGroupText
 * children fill it, and the end tag freezes its items and adds it to the group that the enclosing
 * GroupData started.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import java.util.Collections;

import org.xml.sax.Attributes;

class ItemGroupHandler extends ParseState
{
	final GroupDataHandler owner;
	SectionInfo itemGroup;
	
	ItemGroupHandler(GroupDataHandler owner)
	{
		super("ItemGroup");
		this.owner = owner;
		setChildren(new ItemDataHandler(this),
				new ItemGroupTextHandler(this, "ItemGroupText"));
	}

	@Override
	void onStartTag(Attributes attributes)
	{
		int leafCount = Integer.parseInt(attributes.getValue("LeafCount"));
		itemGroup = new SectionInfo(leafCount);
	}
	
	@Override
	void onEndTag()
	{
		itemGroup.items = Collections.unmodifiableList(itemGroup.items);
		owner.group.items.add(itemGroup);
	}
}
