package com.quadetec.android.quadetec.data.alert2;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Builds one AlertRecord per alert element from its id, type and name children.
 */
class AlertTagParser extends XmlTagParser
{
  AlertRecord alert;

  AlertTagParser()
  {
    super("alert", new XmlTagParser[0]);
    IdTagParser localIdTagParser = new IdTagParser(this, "id", new XmlTagParser[0]);
    TypeTagParser localTypeTagParser = new TypeTagParser(this, "type", new XmlTagParser[0]);
    NameTagParser localNameTagParser = new NameTagParser(this, "name", new XmlTagParser[0]);
    setChildren(new XmlTagParser[] { localIdTagParser, localTypeTagParser, localNameTagParser });
  }

  void onTagStart(Attributes paramAttributes)
  {
    this.alert = new AlertRecord();
  }

  /**
   * Adding fails with an exception if the alert list is still the immutable empty one, for example
   * with no enclosing AlertIDList.
   */
  void onTagEnd()
  {
    List localList = AlertStore.alerts;
    AlertRecord localAlertRecord = this.alert;
    localList.add(localAlertRecord);
  }
}
