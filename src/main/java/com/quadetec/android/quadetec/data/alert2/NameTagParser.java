/*
 * Copies the name element's text, as collected, into the current AlertRecord; an empty element
 * leaves the name null.
 */
package com.quadetec.android.quadetec.data.alert2;

class NameTagParser extends XmlTagParser
{
  final AlertTagParser parent;

  NameTagParser(AlertTagParser parent, String tagName, XmlTagParser[] children)
  {
    super(tagName, children);
    this.parent = parent;
  }

  void onTagEnd()
  {
    if (this.text != null)
      this.parent.alert.name = this.text;
  }
}
