package com.quadetec.android.quadetec.data.xmlschema;

/**
 * The node handler for the root node {@code <StkWizardScreen>}.
 */
class WizardScreenElement extends ParseState {
	WizardScreenElement() {
		// The root node has two child handlers: choice strings and the group list.
		super("StkWizardScreen", new ChoiceStringRootHandler(), new GroupListElement());
	}
}
