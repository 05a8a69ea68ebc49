package com.quadetec.android.quadetec.data.xmlschema;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.preload.DataPreload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A preloader that loads StockWizard criteria from an XML file,
 * either the local copy received from the server or the bundled asset.
 */
public class WizardDataLoader {
	static Map groupsById;
	static Map sectionsByKey;
	static Map conditionsByKey;
	/**
	 * The list is empty until a parse succeeds, so getGroups() never returns null.
	 */
	static List groups = Collections.emptyList();
	static List groupList;
	static final ParseState parser = new WizardScreenElement();
	/** Date when the stored dataset was last updated */
	private static int modifiedDate = 33;
	/** Whether the last call to parseXml completed without error */
	private static boolean parseOk;
	
	private static final String fileName = "stkwizard.xml";
	/** The packed date 2009-12-15 of the bundled asset file */
	private static final int defaultDate = 25487;
	
	/**
	 * Obtains a preloaded list of condition groups which can be displayed on the StockWizard screen.
	 * <p>
	 * Note: The caller of this method must not modify the contents of the returned list.
	 * </p>
	 * @return A list of {@link ConditionGroup} available for selection
	 */
	public static List getGroups() { 
		return groups;
	}
	
	static ConditionGroup findGroup(int groupId) {
		return (ConditionGroup) groupsById.get(groupId);
	}
	
	static SectionInfo findSection(int groupId, int index) {
		return (SectionInfo) sectionsByKey.get(packKey(groupId, index));
	}
	
	static ConditionBase findCondition(int groupId, int id) {
		return (ConditionBase) conditionsByKey.get(packKey(groupId, id));
	}
	
	static int packKey(int groupId, int index) {
		// The id sits in the high 16 bits and the index in the low 16, so (3, 5) packs to 196613.
		// The index must fit in 16 bits.
		return (groupId << 16) | index;
	}

	static {
		// Run preloading on static initialization
		if (getContext().getFileStreamPath(fileName).exists())
			loadFromFile();
		else
			loadFromAssets();
	}
	
	static void parseXml(InputSource in) {
		parseOk = false;
		try {
			// Create a SAX parser and parse the data using injected handler
			SAXParserFactory f = SAXParserFactory.newInstance();
			XMLReader parser = f.newSAXParser().getXMLReader();
			// Resolve external entities to nothing instead of loading them
			parser.setEntityResolver(new EntityResolver() {
				@Override public InputSource resolveEntity(String publicId, String systemId) {
					// External entities resolve to empty input, so parsing never fetches other
					// files.
					return new InputSource(new StringReader(""));
				}
			});
			parser.setContentHandler(new WizardXmlHandler());
			parser.parse(in);
			parseOk = true;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static Context getContext() {
		return Quadetec.getAppContext();
	}
	
	static int getModifiedDate() {
		return modifiedDate;
	}
	
	/** Obtain the last modification time of the XML file */
	private static void readModifiedDate() {
		File f = getContext().getFileStreamPath(fileName);
		if (f.exists()) {
			Calendar time = new GregorianCalendar();
			time.setTimeInMillis(f.lastModified());
			// The date packs years since 1960 into bits 9 and up, the month (1 to 12) into bits 5
			// to 8, and the day into bits 0 to 4. For example, 2009-12-15 gives (49<<9)|(12<<5)|15
			// = 25487.
			modifiedDate = ((time.get(Calendar.YEAR) - 1960) << 9) |
					((time.get(Calendar.MONTH) + 1) << 5) | time.get(Calendar.DAY_OF_MONTH);
		}
	}
	
	static void setModifiedDate(int compressedDate) {
		File f = getContext().getFileStreamPath(fileName);
		if (f.exists()) {
			// Storing the server's date as the file time lets readModifiedDate recover it later.
			f.setLastModified(new GregorianCalendar(
					(compressedDate >> 9) + 1960, ((compressedDate >> 5) & 0xF) - 1,
					compressedDate & 0x1F
			).getTimeInMillis());
		}
	}
	
	private static boolean loadStream(InputStream st) throws IOException {
		if (st != null) {
			// The file is always decoded as UTF-8.
			InputStreamReader in = new InputStreamReader(new BufferedInputStream(st), "UTF-8");
			parseXml(new InputSource(in));
			in.close();
			return parseOk;
		}
		return false;
	}
	
	/**
	 * Writes bytes received from the server to the XML file with the given file mode.
	 */
	static void saveFile(byte[] data, int flag) {
		try {
			OutputStream out = new BufferedOutputStream(getContext().openFileOutput(
					fileName, flag));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads preloaded StockWizard XML criteria from appropriate storage to memory.
	 * <p>
	 * If the file does not exist at first, then this method will yield nothing.
	 * </p>
	 */
	static void loadFromFile() {
		try {
			// The date is refreshed only when the file opened and was parsed.
			if (loadStream(getContext().openFileInput(fileName)))
				readModifiedDate();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Obtain the default set of arguments bundled with the application's assets.
	 */
	private static void loadFromAssets() {
		try {
			// The asset listing is cached in DataPreload and shared with other loaders.
			if (DataPreload.assetNames == null)
				DataPreload.assetNames = getContext().getAssets().list("");
			for (String name : DataPreload.assetNames) {
				if (name.equals(fileName)) {
					if (loadStream(getContext().getAssets().open(fileName)))
						modifiedDate = defaultDate;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the StockWizard criteria from the server again
	 * and resets the pending download of {@link WizardStore}.
	 */
	public static void reload() {
		WizardCommands.requestArguments();
		// Resetting lets the next load() start a new download even if one was pending.
		WizardStore.instance.reset();
	}
}
