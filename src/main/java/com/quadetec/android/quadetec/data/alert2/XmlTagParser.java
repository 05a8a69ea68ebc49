/*
 * Base of the tree of tag handlers that AlertXmlHandler feeds. A handler becomes matched at its
 * own start tag and unmatched at its end tag. While matched, it offers other tags and text to its
 * children in order and stops at the first that accepts. Only leaf handlers keep text, and
 * subclasses build records in onTagStart and onTagEnd.
 */
package com.quadetec.android.quadetec.data.alert2;

import org.xml.sax.Attributes;

class XmlTagParser
{
	private final String tagName;
	private XmlTagParser[] children;
	/**
	 * True between this handler's start and end tags; only then do events reach its children.
	 */
	private boolean matched;
	/**
	 * Joined text of the current element, kept only by leaves and reset to null at each start tag.
	 */
	String text;

	void onTagStart(Attributes attributes)
	{
	}

	void onTagEnd()
	{
	}

	XmlTagParser(String tagName, XmlTagParser[] children)
	{
		this.tagName = tagName;
		this.children = children;
	}

	void setChildren(XmlTagParser[] children)
	{
		this.children = children;
	}

	boolean startTag(String tag, Attributes attributes)
	{
		boolean bool = true;
		String str = this.tagName;
		// Matching is by name alone, so a nested element with the same name starts this handler
		// again.
		if (tag.equals(str))
		{
			onTagStart(attributes);
			matched = true;
			this.text = null;
		} else {
			if (this.matched)
			{
				XmlTagParser[] arrayOfXmlTagParser = this.children;
				int i = arrayOfXmlTagParser.length;
				int j = 0;
				while (j < i) {
					XmlTagParser child = arrayOfXmlTagParser[j];
					boolean bool1 = child.startTag(tag, attributes);
					if (bool1)
						return bool;
					j++;
				}
			}
			bool = false;
		}
		return bool;
	}

	boolean endTag(String tag)
	{
		boolean bool = true;
		String str = this.tagName;
		if (tag.equals(str))
		{
			// matched is cleared before onTagEnd runs; tags that no handler accepts are ignored.
			this.matched = false;
			onTagEnd();
		} else {
			if (this.matched)
			{
				XmlTagParser[] arrayOfXmlTagParser = this.children;
				int i = arrayOfXmlTagParser.length;
				int j = 0;
				while (j < i) {
					XmlTagParser child = arrayOfXmlTagParser[j];
					boolean bool1 = child.endTag(tag);
					if (bool1)
						return bool;
					j++;
				}
			}
			bool = false;
		}
		return bool;
	}

	boolean appendText(String piece)
	{
		if (this.matched)
		{
			int i = this.children.length;
			// A leaf receiving "<id>12</id>" as "1" then "2" goes from null to "1" to "12".
			if (i == 0)
			{
				StringBuilder builder;
				if (this.text != null)
				{
					String oldText = this.text;
					builder = new StringBuilder(String.valueOf(oldText)).append(piece);
					String joined = builder.toString();
					this.text = joined;
				} else {
					this.text = piece;
				}
				return true;
			}
			XmlTagParser[] arrayOfXmlTagParser = this.children;
			int j = arrayOfXmlTagParser.length;
			int k = 0;
			while (true) {
				if (k >= j)
					break;
				XmlTagParser child = arrayOfXmlTagParser[k];
				boolean bool1 = child.appendText(piece);
				if (bool1)
					return true;
				k++;
			}
		}
		return false;
	}
}
