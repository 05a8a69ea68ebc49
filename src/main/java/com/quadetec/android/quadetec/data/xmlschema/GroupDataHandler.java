/*
 * Builds a ConditionGroup for each GroupData element from its GroupID and ItemGroups attributes.
 * Nested ItemGroup and GroupText elements fill it, and at the end tag its items are frozen and the
 * group is added to groups and groupsById.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import java.util.Collections;

import org.xml.sax.Attributes;

class GroupDataHandler extends ParseState
{
	ConditionGroup group;
	
	GroupDataHandler()
	{
		super("GroupData");
		// The children are set here rather than passed to super because they need a reference to
		// this.
		setChildren(new ItemGroupHandler(this), new GroupTextHandler(this, "GroupText"));
	}
	
	@Override
	void onStartTag(Attributes attributes)
	{
		int groupID = Integer.parseInt(attributes.getValue("GroupID"));
		int itemGroupCount = Integer.parseInt(attributes.getValue("ItemGroups"));
		group = new ConditionGroup(groupID, itemGroupCount);
	}

	@Override
	void onEndTag()
	{
		group.items = Collections.unmodifiableList(group.items);
		WizardDataLoader.groups.add(group);
		WizardDataLoader.groupsById.put(group.id, group);
	}
}
