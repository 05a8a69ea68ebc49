package com.quadetec.android.quadetec.data.xmlschema;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class WizardXmlHandler extends DefaultHandler {
	@Override public void startElement(String uri, String name, String tag, Attributes atts) {
		// The qualified tag is passed on: the parser is not namespace-aware, so the local name is empty.
		WizardDataLoader.parser.startElement(tag, atts);
	}
	
	@Override public void endElement(String uri, String name, String tag) {
		WizardDataLoader.parser.endElement(tag);
	}
	
	@Override public void characters(char[] c, int start, int length) {
		// SAX may split one text node across several calls, so text is appended, not replaced.
		WizardDataLoader.parser.appendText(new String(c, start, length));
	}
}
