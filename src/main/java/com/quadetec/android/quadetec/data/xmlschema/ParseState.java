/*
 * Base for a tree of SAX element handlers, where each state knows one element name and its child
 * states. A start or end tag that matches the state's own name is handled by that state. Any other
 * tag is passed to the children only while the state is inside its element, and passing stops at
 * the first child that handles it. Leaf states gather character text into tagName, which
 * subclasses read in onEndTag.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import org.xml.sax.Attributes;

class ParseState
{
	final private String tagName2;
	/**
	 * Holds the element's collected text, not its name; it is reset to null at each start tag.
	 */
	String tagName;
	private boolean inElement;
	private ParseState[] children;

	ParseState(String tagName, ParseState... children)
	{
		tagName2 = tagName;
		this.children = children;
	}
	
	void setChildren(ParseState... values)
	{
		children = values;
	}
	
	void onStartTag(Attributes attributes)
	{
	}
	
	void onEndTag()
	{
	}
	
	boolean startElement(String localName, Attributes attributes)
	{
		boolean handled;
		if (localName.equals(tagName2))
		{
			onStartTag(attributes);
			inElement = true;
			tagName = null;
			handled = true;
		}
		else if (inElement)
		{
			handled = false;
			for (ParseState child : children)
			{
				if (child.startElement(localName, attributes))
				{
					handled = true;
					break;
				}
			}
		}
		else
		{
			handled = false;
		}
		return handled;
	}

	boolean endElement(String localName)
	{
		boolean handled;
		if (localName.equals(tagName2))
		{
			inElement = false;
			onEndTag();
			handled = true;
		}
		else if (inElement)
		{
			handled = false;
			for (ParseState child : children)
			{
				if (child.endElement(localName))
				{
					handled = true;
					break;
				}
			}
		}
		else
		{
			handled = false;
		}
		return handled;
	}

	boolean appendText(String text)
	{
		boolean handled;
		if (inElement)
		{
			if (children.length == 0)
			{
				tagName = tagName != null ? tagName + text : text;
				handled = true;
			}
			else
			{
				handled = false;
				for (ParseState child : children)
				{
					if (child.appendText(text))
					{
						handled = true;
						break;
					}
				}
			}
		}
		else
		{
			handled = false;
		}
		return handled;
	}
}
