/*
 * SAX handler that forwards every start tag, end tag and text chunk, by local name, to
 * AlertStore.rootTag, which routes it down the handler tree.
 */
package com.quadetec.android.quadetec.data.alert2;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AlertXmlHandler extends DefaultHandler
{
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    AlertStore.rootTag.startTag(localName, attributes);
  }

  public void endElement(String uri, String localName, String qName)
  {
    AlertStore.rootTag.endTag(localName);
  }

  /**
   * SAX may split one text node over several calls, which appendText joins.
   */
  public void characters(char[] chars, int start, int length)
  {
    AlertStore.rootTag.appendText(new String(chars, start, length));
  }
}
