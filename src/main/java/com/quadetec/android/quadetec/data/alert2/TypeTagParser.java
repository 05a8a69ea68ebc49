/*
 * Sets the current AlertRecord's type from its type element's text; an empty element leaves the
 * type null.
 */
package com.quadetec.android.quadetec.data.alert2;

class TypeTagParser extends XmlTagParser
{
  final AlertTagParser parent;
  
  TypeTagParser(AlertTagParser parent, String tagName, XmlTagParser[] children) 
  {
    super(tagName, children);
    this.parent = parent;
  }

  void onTagEnd()
  {
    if (this.text != null)
      this.parent.alert.type = this.text;
  }
}
