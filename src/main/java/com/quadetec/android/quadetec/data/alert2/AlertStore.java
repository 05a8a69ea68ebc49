/*
 * Holds the alert list parsed from alert.xml and a packed date stamp for that file. On class load
 * it parses the app's private alert.xml if present, otherwise a bundled asset of that name. A SAX
 * handler feeds every event into the rootTag tree, which rebuilds alerts. writeFile stores new
 * bytes and applyDateStamp sets the file time, which loadDateStamp reads back after a successful
 * file parse.
 */
package com.quadetec.android.quadetec.data.alert2;

import android.content.Context;
import android.content.res.AssetManager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.preload.DataPreload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AlertStore
{
	/**
	 * Starts as an immutable empty list; AlertListParser swaps in a new one during a parse and
	 * freezes it at the closing tag.
	 */
	static List alerts = Collections.emptyList();
	/**
	 * Declared before the static block so the handler tree exists when the first parse runs.
	 */
	static final XmlTagParser rootTag = new AlertListParser();
	/**
	 * Kept until a parse succeeds; loadFromFile then reads the file date, and loadFromAssets sets
	 * a fixed value.
	 */
	private static int dateStamp = 33;
	private static boolean parseFailed;
	static
	{
		// Runs on first use of the class, so even a call to getAlerts or refresh parses the file
		// on the calling thread.
		if (getContext().getFileStreamPath("alert.xml").exists())
			loadFromFile();
		else
			loadFromAssets();
	}

	
	public static List getAlerts() {
		return alerts;
	}

	static void parseXml(InputSource source)
	{
		parseFailed = false;
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // AlertXmlHandler matches local names
			XMLReader xmlReader = factory.newSAXParser().getXMLReader();
			disableExternalEntities(xmlReader);
			AlertXmlHandler handler = new AlertXmlHandler();
			xmlReader.setContentHandler(handler);
			// If parsing fails after the AlertIDList start tag, alerts keeps the partly built,
			// still mutable list.
			xmlReader.parse(source);
		} catch (SAXException e) {
			parseFailed = true;
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			parseFailed = true;
			e.printStackTrace();
		} catch (IOException e) {
			parseFailed = true;
			e.printStackTrace();
		}
	}

	// Turns off external entity resolution where the parser supports it
	private static void disableExternalEntities(XMLReader reader)
	{
		// Separate try blocks let a parser that rejects one feature still get the other set.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException ignored) {
		}
		try {
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ignored) {
		}
	}

	private static Context getContext()
	{
		return Quadetec.getAppContext();
	}

	static int getDateStamp() {
		return dateStamp;
	}

	// Packs the file's modification date as (year - 1960) << 9 | month << 5 | day
	private static void loadDateStamp()
	{
		Context context = getContext();
		File file = context.getFileStreamPath("alert.xml");
		// Without the file the previous stamp stays. Calendar.MONTH is zero-based, hence the +1; a
		// year offset of 52, month 3 and day 15 pack to 26624 | 96 | 15 = 26735.
		if (file.exists())
		{
			Calendar calendar = new GregorianCalendar();
			long l = file.lastModified();
			calendar.setTimeInMillis(l);
			int i = calendar.get(Calendar.YEAR);
			int j = 1960;
			i -= j;
			int k = 9;
			i <<= k;
			int m = calendar.get(Calendar.MONTH);
			int n = 1;
			m += n;
			int i1 = 5;
			m <<= i1;
			n = i | m;
			int i2 = calendar.get(Calendar.DAY_OF_MONTH);
			dateStamp = n | i2;
		}
	}

	static void applyDateStamp(int stamp)
	{
		Context context = getContext();
		File file = context.getFileStreamPath("alert.xml");
		if (file.exists())
		{
			// Reverses the packing: 26735 >> 9 = 52 years past 1960, (835 & 15) - 1 = 2 as the
			// zero-based month, and 26735 & 0x1F = 15 as the day.
			int i = stamp >> 9;
			int j = 1960;
			int k = i + j;
			int l = stamp >> 5;
			int i1 = 15;
			int i2 = l & i1;
			int i3 = 1;
			int i4 = i2 - i3;
			int i5 = stamp & 0x1F;
			// This constructor sets the time to midnight, so loadDateStamp in the same time zone
			// returns the same stamp.
			Calendar calendar = new GregorianCalendar(k, i4, i5);
			file.setLastModified(calendar.getTimeInMillis());
		}
	}

	/**
	 * Returns false for a null stream or a failed parse.
	 */
	private static boolean parseStream(InputStream input)
			throws IOException
	{
		boolean bool = false;
		if (input != null)
		{
			// With a Reader as the source, the parser reads characters decoded as UTF-8 here and
			// disregards any encoding declaration.
			InputStream bufferedInput = new BufferedInputStream(input);
			String encoding = "UTF-8";
			Reader reader = new InputStreamReader(bufferedInput, encoding);
			InputSource inputSource = new InputSource(reader);
			parseXml(inputSource);
			// parseXml catches its checked exceptions, so this close also runs after a failed
			// parse, and it closes the wrapped stream as well.
			reader.close();
			boolean bool1 = !parseFailed;
			bool = bool1;
		}
		return bool;
		}

	static void writeFile(byte[] buffer, int mode) {
		try {
			Context context = getContext();
			String str = "alert.xml";
			// The mode goes straight to openFileOutput, and alerts stay as they are until
			// loadFromFile runs again.
			OutputStream fileOutput = context.openFileOutput(str, mode);
			BufferedOutputStream bufferedOutput = new BufferedOutputStream(
					fileOutput);
			OutputStream output = bufferedOutput;
			try {
				output.write(buffer);
				// Closing the buffered stream flushes it into the file. The finally block closes
				// the file stream even if write throws, and any IOException is only printed.
				output.close();
			} finally {
				fileOutput.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void loadFromFile(){
		try {
			Context context = getContext();
			String str = "alert.xml";
			// A missing file throws FileNotFoundException, which is printed and leaves alerts and
			// the stamp untouched.
			InputStream stream = context.openFileInput(str);
			boolean bool = parseStream(stream);
			if (bool)
				loadDateStamp();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void loadFromAssets() {
		try {
			// The root listing is cached in DataPreload.assetNames, which StartupPreloadTask
			// shares.
			if (DataPreload.assetNames == null) {
				Context context = getContext();
				AssetManager assets = context.getAssets();
				String str = "";
				String[] arrayOfString = assets.list(str);
				DataPreload.assetNames = arrayOfString;
			}
			if (DataPreload.assetNames != null) {
				String[] arrayOfString = DataPreload.assetNames;
				int i = arrayOfString.length;
				int j = 0;
				while (j < i) {
					String assetName = arrayOfString[j];
					String wantedName = "alert.xml";
					// Only an exact name counts; the first match is parsed, and the search ends
					// whether or not the parse succeeded.
					boolean bool1 = assetName.equals(wantedName);
					if (bool1) {
						Context context = getContext();
						AssetManager assets = context.getAssets();
						String assetPath = "alert.xml";
						InputStream stream = assets.open(assetPath);
						boolean bool2 = parseStream(stream);
				        if (bool2)
				        {
						int k = 25487;
						dateStamp = k;
				        }
						return;
					}
					j++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void refresh() {
		// The call loads AlertSync, whose static block registers its reply handler before the
		// first request is sent.
		AlertSync.request();
	}
}
