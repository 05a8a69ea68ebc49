package com.quadetec.android.quadetec.data.xmlschema;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class WizardXmlHandler extends DefaultHandler {
	@Override public void startElement(String uri, String name, String tag, Attributes atts) {
		// The local name is passed on, not the qualified tag.
		WizardDataLoader.parser.startElement(name, atts);
	}
	
	@Override public void endElement(String uri, String name, String tag) {
		WizardDataLoader.parser.endElement(name);
	}
	
	@Override public void characters(char[] c, int start, int length) {
		// SAX may split one text node across several calls, so text is appended, not replaced.
		WizardDataLoader.parser.appendText(new String(c, start, length));
	}
}
