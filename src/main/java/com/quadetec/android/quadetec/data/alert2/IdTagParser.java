/*
 * Stores the id element's text in the current AlertRecord. Text that is not a plain integer, even
 * with surrounding spaces, makes parseInt throw NumberFormatException.
 */
package com.quadetec.android.quadetec.data.alert2;

class IdTagParser extends XmlTagParser
{
  final AlertTagParser parent;

  IdTagParser(AlertTagParser parent, String tagName, XmlTagParser[] children)
  {
    super(tagName, children);
    this.parent = parent;
  }

  void onTagEnd()
  {
    if (this.text != null)
      this.parent.alert.id = Integer.parseInt(this.text);
  }
}
