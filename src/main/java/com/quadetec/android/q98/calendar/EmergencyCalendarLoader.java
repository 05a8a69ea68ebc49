/*
 * Reads a cached XML calendar of stock entries and sorts each <stock> element into one of three
 * lists, chosen by the most recent section tag seen. It then stores every symbol that is not
 * already known as a commodity. The constructor reads the cached file's timestamp once, and
 * shouldSkipUi sends it in the query URL through execute. onUpdate saves the downloaded stream
 * under the same file name, re-parses it with loadCalendar and then sends an empty Message. The
 * three getXxxCodes methods refill one shared codeList, which getCodes returns.
 */
package com.quadetec.android.q98.calendar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmergencyCalendarLoader extends HttpRequestBase {

	/**
	 * The server part is taken from Client.getServerUrl() when the object is constructed, and the
	 * timestamp is appended only when the request is sent.
	 */
	private String emgCalUrl = Client.getServerUrl() + "query/emg_cal.cgi?time_stamp=";
    private final String calendarFile = "emg_calander.xml";
    /**
     * Each of the three lists holds RejectItem objects; loadCalendar empties all of them before
     * parsing.
     */
    private ArrayList registerList = new ArrayList();
    private ArrayList approveList = new ArrayList();
    private ArrayList rejectList = new ArrayList();
    /**
     * Shared by getRegisterCodes, getRejectCodes and getApproveCodes, so its contents reflect
     * whichever of them ran last.
     */
    private ArrayList codeList = new ArrayList();
    private Handler handler;
    
    private XmlPullParserFactory parserFactory;
    private XmlPullParser parser;
    /**
     * Assigned only in the constructor; onUpdate saves a newer file but does not refresh this
     * value.
     */
    private String timeStamp;
	
	public EmergencyCalendarLoader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		try {
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
			// Reads the same cached-or-asset file that loadCalendar later parses.
			timeStamp = parseTimeStamp(openCachedOrAsset(calendarFile, this.activity));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	public void shouldSkipUi() {
		// The request body is empty; the timestamp travels in the URL query string instead.
		super.execute("", emgCalUrl + timeStamp);
	}
	
    public void loadCalendar() {
    	clearLists();
    	InputStream in = openCachedOrAsset("emg_calander.xml", activity);
    	
        try {
            // Reuses the parser created in the constructor; setInput restarts it on the new
            // stream.
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            
            // Both values carry across loop iterations: a section tag sets targetList until the
            // next section tag, each field tag writes into the current item, and the closing stock
            // tag files the item.
            RejectItem item = null;
            ArrayList targetList = null;
            while(eventType != XmlPullParser.END_DOCUMENT){
                String name = null;
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // Example: <register><stock><symbol>12 34</symbol></stock></register> sets
                        // targetList to registerList, creates an item, stores symbol "1234" and
                        // adds the item at </stock>.
                        if ("stock".equals(name)) {
                        	item = new RejectItem(this);
                        	
                        } else if ("name".equals(name)) {
                        	// nextText leaves the parser on this element's END_TAG, so the next()
                        	// call below moves past it, and field end tags never reach the END_TAG
                        	// case.
                        	item.name = removeSpaces(parser.nextText());
                        	
                        } else if ("cap".equals(name)) {
                        	item.cap = removeSpaces(parser.nextText());
                        	
                        } else if ("sec".equals(name)) {
                        	item.sec = removeSpaces(parser.nextText());
                        	
                        } else if ("reg_date".equals(name)) {
                        	item.regDate = removeSpaces(parser.nextText());
                        	
                        } else if ("broker".equals(name)) {
                        	item.broker = removeSpaces(parser.nextText());
                        	
                        } else if ("price".equals(name)) {
                        	item.price = removeSpaces(parser.nextText());
                        	
                        } else if ("to".equals(name)) {
                        	item.to = removeSpaces(parser.nextText());
                        	
                        } else if ("comm".equals(name)) {
                        	item.comm = removeSpaces(parser.nextText());

                        } else if ("board".equals(name)) {
                        	item.board = removeSpaces(parser.nextText());

                        } else if ("bur".equals(name)) {
                        	item.bur = removeSpaces(parser.nextText());

                        } else if ("list_date".equals(name)) {
                        	item.listDate = removeSpaces(parser.nextText());
                        	
                        } else if ("res".equals(name)) {
                        	item.res = removeSpaces(parser.nextText());

                        } else if ("rej_date".equals(name)) {
                        	item.rejDate = removeSpaces(parser.nextText());

                        } else if ("symbol".equals(name)) {
                        	item.symbol = removeSpaces(parser.nextText());
                        	
                        } else if ("register".equals(name)) {
                        	
                        	targetList = registerList;
                        	
                        } else if ("app_approve".equals(name)) {
                        	
                        	targetList = approveList;
                        	
                        } else if ("app_reject".equals(name)) {
                        	
                        	targetList = rejectList;

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("stock".equals(name)) {
                        	
                        	// An item joins a list only at its closing tag, after all of its
                        	// fields have been read.
                        	targetList.add(item);
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Each call opens and commits its own bulk insert; no stored row is removed, so all
            // three lists' symbols stay.
            saveStocks(registerList);
            saveStocks(approveList);
            saveStocks(rejectList);
            
            
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; after a parse error the lists keep the items closed
            // before the error, and the saveStocks calls are skipped.
            closeQuietly(in);
        }
    }

    /**
     * Removes only the plain space character, not tabs or line breaks: " 12 34 " becomes "1234".
     */
    private String removeSpaces(String xmlData) {
    	String result;
    	result = xmlData.replace(" ", "");
		return result;
	}

	/**
	 * Each new symbol becomes a Stock commodity with market "TW", the item's name and zeros for
	 * the other numbers. A list with no items still opens and ends a bulk insert.
	 */
	private void saveStocks(ArrayList list) {
    	CommodityData.beginCommodityInsert();
    	for (Object object : list) {
    		RejectItem rejectItem = (RejectItem)object;
    		// skip symbols that are already stored
    		if (!CommodityData.securitiesStore.contains(rejectItem.symbol + ":TW")) {
    			CommodityData stockData = new CommodityData(0, rejectItem.symbol, 
        				ProductType.Stock, "TW", rejectItem.name, 0, 0);
        		CommodityData.insertCommodity(stockData);
    		}
    	}
    	CommodityData.endCommodityInsert();
    	
    }

    private void clearLists() {
    	registerList.clear();
    	rejectList.clear();
    	approveList.clear();
	}
    
    /**
     * Returns the shared list itself, which is empty until one of the getXxxCodes methods has run.
     */
    public ArrayList getCodes() {
    	return codeList;
    }
    
    /**
     * The side effect is the point: codeList is rebuilt from the register items, while the item
     * list itself is returned. Symbols "1234" and "5678" give codes "1234:TW" and "5678:TW".
     */
    public ArrayList getRegisterCodes() {
    	codeList.clear();
    	for (Iterator iterator = registerList.iterator(); iterator.hasNext();) {
    		RejectItem stockItem = (RejectItem) iterator.next();
    		codeList.add(stockItem.symbol + ":TW");
    	}
    	return registerList;
    }
    
    /**
     * Same as getRegisterCodes, but for the reject items.
     */
    public ArrayList getRejectCodes() {
    	codeList.clear();
    	for (Iterator iterator = rejectList.iterator(); iterator.hasNext();) {
    		RejectItem stockItem = (RejectItem) iterator.next();
    		codeList.add(stockItem.symbol + ":TW");
    	}
    	return rejectList;
    }
    
	/**
	 * Same as getRegisterCodes, but for the approve items.
	 */
	public ArrayList getApproveCodes() {
		codeList.clear();
    	for (Iterator iterator = approveList.iterator(); iterator.hasNext();) {
    		RejectItem stockItem = (RejectItem) iterator.next();
    		codeList.add(stockItem.symbol + ":TW");
    	}
		return approveList;
	}

	@Override
	protected void onUpdate(InputStream in) {
		// Saving comes first because loadCalendar reads the cached file; the message goes out only
		// after the lists are filled.
		saveStreamToFile(in, "emg_calander.xml", activity);
		loadCalendar();
		// The Message carries no what or data fields, so the receiver only learns that loading
		// finished.
		handler.sendMessage(new Message());
	}

	/**
	 * No state change and no message for this outcome; the same applies to onNoData and onError
	 * below.
	 */
	@Override
	protected void onLatest(InputStream in) {
		
	}

	@Override
	protected void onNoData(InputStream in) {
		
	}

	@Override
	protected void onError(InputStream in) {
		
	}
}
