/*
 * Handler for one alert element: it starts an AlertRecord, lets its id, type and name children
 * fill it, then appends it to AlertStore.alerts.
 */
package com.quadetec.android.quadetec.data.alert2;

import java.util.List;

import org.xml.sax.Attributes;

class AlertTagParser extends XmlTagParser
{
  AlertRecord alert;

  AlertTagParser()
  {
    super("alert", new XmlTagParser[0]);
    IdTagParser idParser = new IdTagParser(this, "id", new XmlTagParser[0]);
    TypeTagParser typeParser = new TypeTagParser(this, "type", new XmlTagParser[0]);
    NameTagParser nameParser = new NameTagParser(this, "name", new XmlTagParser[0]);
    // The children need this as their parent and cannot be built before super runs, so they are
    // installed afterwards through setChildren.
    setChildren(new XmlTagParser[] { idParser, typeParser, nameParser });
  }

  void onTagStart(Attributes attributes)
  {
    this.alert = new AlertRecord();
  }

  void onTagEnd()
  {
    List alertList = AlertStore.alerts;
    AlertRecord alertRecord = this.alert;
    // Events arrive only inside AlertIDList, so this adds to the mutable list AlertListParser put
    // in place.
    alertList.add(alertRecord);
  }
}
