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

/**
 * Alert list loaded from alert.xml when the class loads. The stored file wins over the bundled
 * asset.
 */
public class AlertStore
{
	/**
	 * Starts empty and immutable. The list parser replaces it on each parse.
	 */
	static List alerts = Collections.emptyList();
	static final XmlTagParser rootTag = new AlertListParser();
	/**
	 * Stays at 33 when neither file nor asset was parsed.
	 */
	private static int dateStamp = 33;
	private static boolean parseFailed;
	static
	{
		// getAppContext must already be set before this class is first used.
		if (getContext().getFileStreamPath("alert.xml").exists())
			loadFromFile();
		else
			loadFromAssets();
	}

	
	public static List getAlerts() {
		return alerts;
	}

	/**
	 * Parse errors are only logged. The alerts may then be left as a partly built mutable list.
	 */
	static void parseXml(InputSource paramInputSource)
	{
		parseFailed = false;
		try
		{
			SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
			localSAXParserFactory.setNamespaceAware(true); // AlertXmlHandler matches local names
			XMLReader localXMLReader = localSAXParserFactory.newSAXParser().getXMLReader();
			// Runs before parsing, so entities in the input are not fetched.
			disableExternalEntities(localXMLReader);
			AlertXmlHandler localAlertXmlHandler = new AlertXmlHandler();
			localXMLReader.setContentHandler(localAlertXmlHandler);
			localXMLReader.parse(paramInputSource);
		} catch (SAXException localSAXException) {
			parseFailed = true;
			localSAXException.printStackTrace();
		} catch (ParserConfigurationException localParserConfigurationException) {
			parseFailed = true;
			localParserConfigurationException.printStackTrace();
		} catch (IOException localIOException) {
			parseFailed = true;
			localIOException.printStackTrace();
		}
	}

	// Turns off external entity resolution where the parser supports it
	private static void disableExternalEntities(XMLReader reader)
	{
		try {
			// Each feature is tried on its own, so a parser that rejects one still gets the other.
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
		// Example: 2021-03-15 gives (61 << 9) | (3 << 5) | 15 = 31231. The month is shifted to
		// 1-based.
		Context localContext = getContext();
		File localFile = localContext.getFileStreamPath("alert.xml");
		if (localFile.exists())
		{
			Calendar localCalendar = new GregorianCalendar();
			long l = localFile.lastModified();
			localCalendar.setTimeInMillis(l);
			int i = localCalendar.get(Calendar.YEAR);
			int j = 1960;
			i -= j;
			int k = 9;
			i <<= k;
			int m = localCalendar.get(Calendar.MONTH);
			int n = 1;
			m += n;
			int i1 = 5;
			m <<= i1;
			n = i | m;
			int i2 = localCalendar.get(Calendar.DAY_OF_MONTH);
			dateStamp = n | i2;
		}
	}

	/**
	 * Reverses loadDateStamp and sets the file's modified time to local midnight of that day. The
	 * month uses 4 bits and the day 5 bits.
	 */
	static void applyDateStamp(int paramInt)
	{
		Context localContext = getContext();
		File localFile = localContext.getFileStreamPath("alert.xml");
		if (localFile.exists())
		{
			// No mask is applied to the year, so bits above 15 carry into it.
			int i = paramInt >> 9;
			int j = 1960;
			int k = i + j;
			int l = paramInt >> 5;
			int i1 = 15;
			int i2 = l & i1;
			int i3 = 1;
			int i4 = i2 - i3;
			int i5 = paramInt & 0x1F;
			Calendar localCalendar = new GregorianCalendar(k, i4, i5);
			localFile.setLastModified(localCalendar.getTimeInMillis());
		}
	}

	/**
	 * Returns false for a null stream or a failed parse.
	 */
	private static boolean parseStream(InputStream paramInputStream)
			throws IOException
	{
		boolean bool = false;
		if (paramInputStream != null)
		{
			InputStream localInputStream1 = new BufferedInputStream(paramInputStream);
			String str2 = "UTF-8";
			Reader localReader1 = new InputStreamReader(localInputStream1, str2);
			InputSource localInputSource = new InputSource(localReader1);
			parseXml(localInputSource);
			// Closing the reader also closes the given stream.
			localReader1.close();
			boolean bool1 = !parseFailed;
			bool = bool1;
		}
		return bool;
		}

	/**
	 * The mode flag is passed straight to openFileOutput. The whole buffer replaces or extends
	 * alert.xml according to that flag.
	 */
	static void writeFile(byte[] buffer, int paramInt) {
		try {
			Context localContext = getContext();
			String str = "alert.xml";
			OutputStream localOutputStream1 = localContext.openFileOutput(str, paramInt);
			BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(
					localOutputStream1);
			OutputStream localOutputStream2 = localBufferedOutputStream;
			try {
				localOutputStream2.write(buffer);
				localOutputStream2.close();
			} finally {
				localOutputStream1.close();
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	/**
	 * The date stamp comes from the file time only after a stream was opened.
	 */
	static void loadFromFile(){
		try {
			Context localContext = getContext();
			String str = "alert.xml";
			InputStream localInputStream = localContext.openFileInput(str);
			boolean bool = parseStream(localInputStream);
			if (bool)
				loadDateStamp();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	private static void loadFromAssets() {
		try {
			// Fills the shared asset list if the startup preload has not done so yet.
			if (DataPreload.assetNames == null) {
				Context localContext = getContext();
				AssetManager localAssetManager = localContext.getAssets();
				String str = "";
				String[] arrayOfString = localAssetManager.list(str);
				DataPreload.assetNames = arrayOfString;
			}
			// Scans the asset names for alert.xml and stops after the first match.
			if (DataPreload.assetNames != null) {
				String[] arrayOfString = DataPreload.assetNames;
				int i = arrayOfString.length;
				int j = 0;
				while (j < i) {
					String str3 = arrayOfString[j];
					String str1 = "alert.xml";
					boolean bool1 = str3.equals(str1);
					if (bool1) {
						Context localContext = getContext();
						AssetManager localAssetManager = localContext.getAssets();
						String str2 = "alert.xml";
						InputStream localInputStream = localAssetManager.open(str2);
						boolean bool2 = parseStream(localInputStream);
				        if (bool2)
				        {
						// The fixed stamp marks data that came from the bundled asset.
						int k = 25487;
						dateStamp = k;
				        }
						return;
					}
					j++;
				}
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	/**
	 * Sends the command request and the alert command query, in that order.
	 */
	public static void refresh() {
		AlertSync.request();
	}
}
