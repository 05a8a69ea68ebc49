package com.quadetec.android.quadetec.data.xmlschema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * The node handler for {@code <GroupList>} node under the root node.
 */
class GroupListElement extends ParseState {
	GroupListElement() {
		super("GroupList", new GroupDataHandler());
	}
	
	/**
	 * Starting a group list replaces every lookup table, so nothing from an earlier parse survives
	 * a reload.
	 */
	@Override void onStartTag(Attributes atts) {
		WizardDataLoader.groups = new ArrayList<ConditionGroup>();
		WizardDataLoader.groupsById = new HashMap<Integer, ConditionGroup>();
		WizardDataLoader.sectionsByKey = new HashMap<Integer, SectionInfo>();
		WizardDataLoader.conditionsByKey = new HashMap<Integer, ConditionBase>();
	}
	
	/**
	 * The groups list is wrapped only after all its children have been parsed, because the
	 * children add to it while parsing.
	 */
	@Override void onEndTag() {
		// Don't allow the groups to be manipulated in app code
		WizardDataLoader.groups = Collections.unmodifiableList(WizardDataLoader.groups);
	}
}
