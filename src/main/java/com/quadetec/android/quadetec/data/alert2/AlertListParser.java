/*
 * Root handler for the AlertIDList element, with a single alert handler as its child.
 */
package com.quadetec.android.quadetec.data.alert2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.Attributes;

class AlertListParser extends XmlTagParser
{
  AlertListParser()
  {
    super("AlertIDList", new XmlTagParser[] { new AlertTagParser() });
  }

  void onTagStart(Attributes attributes)
  {
    // A fresh mutable list lets each AlertTagParser.onTagEnd add to it; a second AlertIDList
    // element starts the list over.
    AlertStore.alerts = new ArrayList();
  }

  void onTagEnd()
  {
    List readOnlyAlerts = Collections.unmodifiableList(AlertStore.alerts);
    // Once the closing tag is seen the list is read-only, and any later add throws
    // UnsupportedOperationException.
    AlertStore.alerts = readOnlyAlerts;
  }
}
