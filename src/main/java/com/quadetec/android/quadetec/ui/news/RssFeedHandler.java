/*
 * SAX handler that records the title, link, publication date and first image URL found inside item
 * elements into one RssItemParser. Element flags track where the parser is, and characters appends
 * each chunk to a static buffer, because a parser may deliver one element's text in several calls.
 * The same RssItemParser receives every item's values, so later items overwrite earlier ones, and
 * startDocument replaces it for each parse.
 */
package com.quadetec.android.quadetec.ui.news;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RssFeedHandler extends DefaultHandler {
	/**
	 * These static buffers are shared by every handler instance; each one is reset to empty when
	 * its element closes.
	 */
	static String title = "";
	static String link = "";
	static String pubDate = "";
	static String imageUrl = "";
	static String description = null;
	private RssItemParser item;

	private boolean inItem = false;
	private boolean inTitle = false;
	private boolean inLink = false;
	private boolean inDescription = false;
	private boolean inPubDate = false;
	final String imgTag = "img";
	final String srcAttr = "src=";
	final String quote = "\"";

	public RssFeedHandler() {
		 item = new RssItemParser();
	}

	public RssItemParser getItem() {
		return item;
	}

	@Override
	public void startDocument() {
		item = new RssItemParser();
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Only localName is checked, so matching depends on a namespace-aware parser filling it
		// in.
		if (localName.equals("item")) {
			inItem = true;
			
		} else if (localName.equals("title")) {
			inTitle = true;

		} else if (localName.equals("link")) {
			inLink = true;

		} else if (localName.equals("pubDate")) {
			inPubDate = true;

		} else if (localName.equals("description")) {
			inDescription = true;

		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if (localName.equals("item")) {
			inItem = false;

		} else if (localName.equals("title")) {
			inTitle = false;
			title = "";

		} else if (localName.equals("link")) {
			inLink = false;
			link = "";

		} else if (localName.equals("pubDate")) {
			inPubDate = false;
			// The date is stored only once the element closes, so all of its text chunks have been
			// joined first.
			if (inItem) {
				item.setDateTime(pubDate);
			}
			pubDate = "";

		} else if (localName.equals("description")) {
			inDescription = false;
			description = "";

		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text outside an item, such as a channel title, is ignored because inItem is false.
		if (inTitle && inItem) {
			title += new String(ch, start, length);
			item.setTitle(title);

		} else if (inLink && inItem) {
			link += new String(ch, start, length);
			item.setLink(link);

		} else if (inPubDate && inItem) {
			pubDate += new String(ch, start, length);

		} else if (inDescription && inItem) {
			description += new String(ch, start, length);
			// Extract the first image source from the description markup
			imageUrl = description;
			if (imageUrl.indexOf("img")!=-1){
				imageUrl = description.substring(imageUrl.indexOf("img"));
				if (imageUrl.indexOf("src=")!=-1)
				{
					imageUrl = imageUrl.substring(imageUrl.indexOf("src="));
					if (imageUrl.indexOf("\"")!=-1)
					{
						int indexStart = imageUrl.indexOf("\"");				
						int indexEnd = imageUrl.indexOf("\"", indexStart+1);
						if (indexStart!=-1 && indexEnd!=-1){
							imageUrl = imageUrl.substring(indexStart+1, indexEnd);
							item.setImage(imageUrl);	
							inDescription = false;							
						}
					}
				}
			}			
		}
	}
}
