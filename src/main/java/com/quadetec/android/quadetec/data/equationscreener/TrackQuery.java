/*
 * Asks the server for current prices of tracked commodities and hands back parsed rows. start3
 * turns a list of commodity/date maps into request XML, stores it in requestXml and runs
 * TrackRequestTask on a new thread. That task posts the XML and feeds the response to
 * parseResponse, which fills results and calls the listener. Callbacks therefore arrive on the
 * background thread, except the -1 error that start3 raises itself when not logged in.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;

import com.quadetec.android.quadetec.data.client.Client;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TrackQuery {
	
	/**
	 * The latest request of this instance, the one its background task sends.
	 */
	String requestXml = "";
	
	int type, datetype, sn;
	String body = "";
	TrackQueryListener listener;
	Context context;
	private Runnable requestTask = new TrackRequestTask(this);
	/**
	 * Reused across responses: each parse clears it, and the listener receives this same list
	 * object.
	 */
	List results = new ArrayList();
	
	public void notifyResults(List results) {
		if (listener != null) {
			listener.onResults(results);
		}
	}
	
	public void notifyError(int errorCode) {
		if (listener != null) {
			listener.onError(errorCode);
		}
	}
	
	public void setListener(TrackQueryListener listener) {
		this.listener = listener;
	}
	
	public void start3(Context ctx, List list, int sn, int type, int datetype) {
		this.sn = sn;
		this.type = type;
		this.datetype = datetype;
		context = ctx;
		
		if (Client.isLoggedIn()) {
			// create request xml
			requestXml = buildRequestXml(list);
			
			// Request at background thread.
			new Thread(requestTask).start();
			
		} else {
			notifyError(-1);
		}
	}
	
	public void parseResponse(InputStream input) {
		// A null stream returns with neither callback.
		if (input == null)
			return;
		XmlPullParser xmlPullParser;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(input, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			String qName = "";
			HashMap<String, String> rowMap = null;
			
			results.clear();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// getName is null on text events, but qName is only compared for start and end
				// tags.
				qName = xmlPullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// Each result element opens a fresh map that the following child tags fill
						// through nextText.
						if (qName.equals("result")) {
							rowMap = new HashMap<String, String>();
						} else if (qName.equals("ident_code")) {
							rowMap.put("ident_code", xmlPullParser.nextText());
							
						} else if (qName.equals("symbol")) {
							rowMap.put("symbol", xmlPullParser.nextText());
						
						} else if (qName.equals("type_id")) {
							rowMap.put("type_id", xmlPullParser.nextText());
						
						} else if (qName.equals("track_date")) {
							rowMap.put("track_date", xmlPullParser.nextText());
					
						} else if (qName.equals("start_close")) {
							rowMap.put("start_close", xmlPullParser.nextText());
							
						} else if (qName.equals("high")) {
							rowMap.put("high", xmlPullParser.nextText());
							
						} else if (qName.equals("low")) {
							rowMap.put("low", xmlPullParser.nextText());
						
						} else if (qName.equals("current")) {
							rowMap.put("current", xmlPullParser.nextText());
							
							
						}
						break;
					case XmlPullParser.END_TAG:
						if (qName.equals("result")) {
							
							// A result missing current or start_close makes Float.valueOf throw,
							// which escapes this method and reaches the catch-all in
							// TrackRequestTask.
							float current = Float.valueOf(rowMap.get("current"));
							float startClose = Float.valueOf(rowMap.get("start_close"));
							
							float winProfitFloat;
							// Same rule as TrackManager.loadTrackDetails: a start of 10 and a
							// current of 9 give -0.1, and any non-positive price gives 0.
							if (current <= 0.0f || startClose <= 0.0f)
								winProfitFloat = 0.0f;
							else
								winProfitFloat = (current - startClose) / startClose;
							
							rowMap.put("winprofit", String.valueOf(winProfitFloat));
							results.add(rowMap);
						}
						break;
					default:
						break;
				}
				
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e1) {
			// On a parse or read error the listener gets -1, and any rows collected so far are not
			// delivered.
			e1.printStackTrace();
			notifyError(-1);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			notifyError(-1);
			return;
		}
		// Listeners receive the collected rows only when parsing completes.
		notifyResults(results);
	}

	public String buildRequestXml(List list) {
		String requestXml = "";
		
		if (list.size() == 0)
			return requestXml;
		
		requestXml += "<performance_tracking_up><track_stocks>";
		// count part
		requestXml += "<track_stock_count>&count</track_stock_count>";
		int countTracks = 0;
		for (int i = 0; i < list.size(); ++i) {
			String commodity = (String)((HashMap)list.get(i)).get("commodity");
			String[] tokens = splitCommodity(commodity);
			
			String date = (String)((HashMap)list.get(i)).get("date");
			
			// Entries with an empty date, or a commodity without two ':' parts, are skipped and
			// not counted: three entries with one empty date give a count of 2.
			if (date.length() == 0 || tokens == null)
				continue;
			
			requestXml += "<track_stock>";
				requestXml += "<security>";
					// splitCommodity puts the symbol at index 0 and the ident code at index 1.
					requestXml += "<ident_code>" + tokens[1] + "</ident_code>";
					requestXml += "<symbol>" + tokens[0] + "</symbol>";
				requestXml += "</security>";
			
				requestXml += "<date>" + date + "</date>";
				
			requestXml += "</track_stock>";
			++countTracks;
		}
		requestXml = requestXml.replace("&count", String.valueOf(countTracks));
		requestXml += "</track_stocks>";
		requestXml += "</performance_tracking_up>";
		
		return requestXml;
	}
	
	
	public static String[] splitCommodity(String s) {
		
		// String.split drops trailing empty parts, so "ABC" and "ABC:" both give one part and
		// return null, while "ABC:1" gives {"ABC", "1"}.
		String[] result = s.split(":");
		
		if (result == null) {
			result = null;
		} else if (result.length <= 1) {
			result = null;
		}
		
		return result;
	}

}
