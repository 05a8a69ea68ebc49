package com.quadetec.android.quadetec.data.alert2;

import org.xml.sax.Attributes;

/**
 * Tree of tag matchers. A node passes events to its children only while it is inside its own tag.
 */
class XmlTagParser
{
	private final String tagName;
	private XmlTagParser[] children;
	private boolean matched;
	String text;

	void onTagStart(Attributes paramAttributes)
	{
	}

	void onTagEnd()
	{
	}

	XmlTagParser(String paramString, XmlTagParser[] paramArrayOfXmlTagParser)
	{
		this.tagName = paramString;
		this.children = paramArrayOfXmlTagParser;
	}

	void setChildren(XmlTagParser[] paramArrayOfXmlTagParser)
	{
		this.children = paramArrayOfXmlTagParser;
	}

	/**
	 * Returns true when this node or one of its children took the tag. The first child that takes
	 * it stops the search.
	 */
	boolean startTag(String paramString, Attributes paramAttributes)
	{
		boolean bool = true;
		String str = this.tagName;
		if (paramString.equals(str))
		{
			onTagStart(paramAttributes);
			matched = true;
			// Clears the earlier text so each element gathers its own content.
			this.text = null;
		} else {
			if (this.matched)
			{
				XmlTagParser[] arrayOfXmlTagParser = this.children;
				int i = arrayOfXmlTagParser.length;
				int j = 0;
				while (j < i) {
					XmlTagParser localXmlTagParser = arrayOfXmlTagParser[j];
					boolean bool1 = localXmlTagParser.startTag(paramString, paramAttributes);
					if (bool1)
						return bool;
					j++;
				}
			}
			bool = false;
		}
		return bool;
	}

	boolean endTag(String paramString)
	{
		boolean bool = true;
		String str = this.tagName;
		if (paramString.equals(str))
		{
			// matched is cleared before onTagEnd runs.
			this.matched = false;
			onTagEnd();
		} else {
			if (this.matched)
			{
				XmlTagParser[] arrayOfXmlTagParser = this.children;
				int i = arrayOfXmlTagParser.length;
				int j = 0;
				while (j < i) {
					XmlTagParser localXmlTagParser = arrayOfXmlTagParser[j];
					boolean bool1 = localXmlTagParser.endTag(paramString);
					if (bool1)
						return bool;
					j++;
				}
			}
			bool = false;
		}
		return bool;
	}

	/**
	 * Text is stored only in a matched leaf. Branch nodes pass it to the first child that takes
	 * it.
	 */
	boolean appendText(String paramString)
	{
		if (this.matched)
		{
			int i = this.children.length;
			// Whitespace between elements reaches a leaf only while that leaf is matched.
			if (i == 0)
			{
				StringBuilder localStringBuilder1;
				if (this.text != null)
				{
					String str1 = this.text;
					localStringBuilder1 = new StringBuilder(String.valueOf(str1)).append(paramString);
					String str2 = localStringBuilder1.toString();
					this.text = str2;
				} else {
					this.text = paramString;
				}
				return true;
			}
			XmlTagParser[] arrayOfXmlTagParser = this.children;
			int j = arrayOfXmlTagParser.length;
			int k = 0;
			while (true) {
				if (k >= j)
					break;
				XmlTagParser localXmlTagParser = arrayOfXmlTagParser[k];
				boolean bool1 = localXmlTagParser.appendText(paramString);
				if (bool1)
					return true;
				k++;
			}
		}
		return false;
	}
}
