/*
 * Keeps string key-value pairs in memory and persists them as an XML file in the app's private
 * storage. load reads every item element into the map, and put and get work only on the map. save
 * writes the map out as content/item elements and then empties it, so values must be loaded again
 * after a save before get can return them. Missing files are created empty on the first load.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlPreferenceStore {
	private String fileName;
	private Context context;
	/**
	 * Holds the key-value pairs between load, put, get and save.
	 */
	private HashMap values;
	
	public XmlPreferenceStore(Context context, String fileName){
		this.values = new HashMap();
		this.context = context;
		this.fileName = fileName;
	}
	
	// Creates an empty file first when none exists yet.
	public void load(){
		// When there is no file, save writes the current map, which is usually empty, and clears
		// it. Then the new file is parsed.
		InputStream stream = openFile(fileName, context);
		if (stream == null) {
			save();
			parse(openFile(fileName, context));
		} else {
			parse(stream);
		}
	}
	
	private void parse(InputStream inputStream) {
		if (inputStream != null) {
			try {
				XmlPullParserFactory factory = org.xmlpull.v1.XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(inputStream, "UTF-8");
				int eventType = xpp.getEventType();
				// Cleared before reading, so the file's contents replace whatever was in memory.
				values.clear();
				String tag = "";
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName returns null for non-tag events, but tag is only compared inside the
					// START_TAG case.
					tag = xpp.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (tag.equals("item")) {
							// The key is the first attribute, whatever its name, and nextText
							// moves the parser to the matching end tag. The element <item
							// id="k">v</item> stores k to v. A repeated key keeps the last value.
							values.put(xpp.getAttributeValue(0), xpp.nextText());
						}
						break;
					}
					eventType = xpp.next();
				}
			} catch (final XmlPullParserException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns null when the file does not exist, which is what makes load create it.
	 */
	private InputStream openFile(final String fileName, final Context context) {
		InputStream inputStream = null;
		File preferencesFile = context.getFileStreamPath(fileName);
		if (preferencesFile.exists()) {
			try {
				inputStream = context.openFileInput(fileName);
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return inputStream;
	}
	
	/**
	 * Changes only the in-memory map. Nothing reaches the file until save runs.
	 */
	public void put(final String key, final String value){
		if(values != null){
			values.put(key, value);
		}
	}
	
	/**
	 * Returns null for an absent key, and for every key after a save until the next load.
	 */
	public String get(final String key){
		String output = null;
		if( values != null && values.containsKey(key) ) {
			output = (String) values.get(key);
		}
		return output;
	}
	
	// Writes all values to the file and then clears them from memory.
	public void save(){
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			// Root element. Each map entry becomes an item child with its key in the id attribute
			// and its value as text.
			Element element = doc.createElement("content");
			Iterator iterator = this.values.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Element node = doc.createElement("item");
				node.setAttribute("id", key);
				node.setTextContent((String) this.values.get(key));
				element.appendChild(node);
			}
			doc.appendChild(element);

			Transformer trans = TransformerFactory.newInstance()
					.newTransformer();
			// MODE_PRIVATE truncates any existing file, so the written XML replaces the previous
			// contents entirely.
			OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				trans.transform(new DOMSource(doc), new StreamResult(out));
			} finally {
				out.close();
			}
			// Runs only when writing succeeded, so a failed save keeps the unsaved values.
			values.clear();
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final TransformerException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
