/*
 * Starts a new WizardDataLoader.groupList, sized by the ChoiceString Count attribute, before any
 * nested Choice element adds to it.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import java.util.ArrayList;

import org.xml.sax.Attributes;

class ChoiceStringRootHandler extends ParseState
{
	ChoiceStringRootHandler()
	{
		super("ChoiceString", new ChoiceHandler());
	}
	
	@Override
	void onStartTag(Attributes attributes)
	{
		int count = Integer.parseInt(attributes.getValue("Count"));
		WizardDataLoader.groupList = new ArrayList<ValueGroup>(count);
	}
}
