/*
 * Reads XML assets and turns their document entries into ContentItems placed over views of a given
 * parent. Each asset is parsed in turn, and the id and content of every document element go into a
 * raw list. That list is then filtered into the result. An id of "default" becomes an item with no
 * position. An id that matches a view tag under the parent becomes an item sized and placed from
 * that view. Any other id is dropped.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AssetContentLoader {
	/**
	 * Any parse or I/O exception is printed and stops reading later assets, but items already
	 * collected from earlier assets still go through the matching loop below.
	 */
	public static List loadContents(Context context, View parent, String[] assets) {
		List list = new ArrayList();
		List itemList = new ArrayList();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		InputStream stream;
		try {
			for (int i = 0; i < assets.length; ++i){
				stream = context.getAssets().open(assets[i]);
				Document document;
				try {
					document = factory.newDocumentBuilder().parse(stream);
				} finally {
					stream.close();
				}
				document.getDocumentElement().normalize();
				// getElementsByTagName searches the whole tree, so document elements at any depth
				// are collected, in document order.
				NodeList nodes = document.getElementsByTagName("document");
				for(int j = 0; j < nodes.getLength(); j++) {
					Node node = nodes.item(j);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						list.add(new ContentItem(getElementText(
								"id", element), getElementText("content", element)));	
					}
				}
			}
		} catch (IOException e) {
			e.getMessage().toString();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			ContentItem item = (ContentItem) iterator.next();
			if(item.getId().equals("default")){
				// The default content is passed to the single-String constructor, so it is stored
				// as the item's tag, with zero position, zero size and empty content.
				itemList.add(new ContentItem(item.getContent()));
			}else if(parent.findViewWithTag(item.getId()) != null){
				// The view is looked up again here so the constructor can read its window
				// location, size and ancestor tops.
				itemList.add(new ContentItem(parent.findViewWithTag(item.getId()), item.getContent()));
			}
		}
		return itemList;
	}
	
	/**
	 * Returns the value of the first child node of the first element with the given tag, or an
	 * empty string when that element has no children.
	 */
	private static String getElementText(String tag, Element element) {
		Node subElement = element.getElementsByTagName(tag).item(0).getChildNodes().item(0);
		return subElement == null ? "" : subElement.getNodeValue();
	}
}
