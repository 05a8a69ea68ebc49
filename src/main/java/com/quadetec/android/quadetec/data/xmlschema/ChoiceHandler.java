/*
 * Builds one ValueGroup for each Choice element, sized by its Count attribute. Nested String
 * elements fill the group, and at the end tag it is frozen and added to groupList.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import java.util.Collections;

import org.xml.sax.Attributes;

class ChoiceHandler extends ParseState
{
	ValueGroup valueGroup;
	
	ChoiceHandler()
	{
		super("Choice");
		setChildren(new ChoiceStringHandler(this, "String"));
	}
	
	@Override
	void onStartTag(Attributes attributes)
	{
		int count = Integer.parseInt(attributes.getValue("Count"));
		valueGroup = new ValueGroup(count);
	}
	
	@Override
	void onEndTag()
	{
		valueGroup.items = Collections.unmodifiableList(valueGroup.items);
		WizardDataLoader.groupList.add(valueGroup);
	}
}
