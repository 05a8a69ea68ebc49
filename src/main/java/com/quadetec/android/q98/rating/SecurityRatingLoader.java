/*
 * Sends an XmlRequest's XML as the request body to the security_rating query URL through execute.
 * onUpdate clears the previous results, parses the response into SecurityRatingItem objects and
 * then notifies the handler, if one is given. All results live in one list that getRatings returns
 * directly, so each update empties and refills the list the caller already holds. Only onUpdate
 * changes state; the other outcomes do nothing.
 */
package com.quadetec.android.q98.rating;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An HTTP loader for downloading security ratings and parsing it into usable elements. You 
 * can use this class like the other loaders.
 */
public class SecurityRatingLoader extends HttpRequestBase {

	private String queryUrl = Client.getServerUrl() + "query/security_rating.cgi";
	/**
	 * The same list object is used for the loader's lifetime.
	 */
	private ArrayList ratings = new ArrayList();
	private Handler handler;
	
	public SecurityRatingLoader(Activity activity, Handler handler) {
		super();
		
		this.activity = activity;
		this.handler = handler;
	}
	
	/**
	 * Request security ratings with the given <code>XmlRequest</code>.
	 */
	public void requestRatings(XmlRequest request) {
		// Whatever toXml returns is sent unchanged as the body.
		super.execute(request.toXml(), queryUrl);
	}
	
	/**
	 * Get the updated security ratings.
	 * @return a list of <code>SecurityRatingItem</code>.
	 * @see SecurityRatingItem
	 */
	public ArrayList getRatings() {
		// This is the live list, not a copy; the next onUpdate clears and refills it.
		return ratings;
	}

	@Override
	protected void onUpdate(InputStream in) {
		// Clearing first stops results of earlier responses from piling up.
		ratings.clear();
		parseResponse(in);
		if (handler != null) {
			// Sent even after a parse failure, because parseResponse catches its exceptions; the
			// list then holds only the ratings closed before the error.
			handler.sendMessage(Message.obtain());
		}
	}

	@Override
	protected void onLatest(InputStream in) {
		
	}

	@Override
	protected void onNoData(InputStream in) {
		
	}

	@Override
	protected void onError(InputStream in) {
		
	}
	
	private void parseResponse(InputStream in) {
        XmlPullParserFactory parserFactory;
        XmlPullParser parser;
		try {
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            
            // An item is created at <security_rating>, filled by the child tags and added at the
            // matching end tag. nextText consumes each child's end tag, so only the
            // security_rating end tag reaches the END_TAG case.
            SecurityRatingItem item = null;
            while(eventType != XmlPullParser.END_DOCUMENT){
                String name = null;
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("security_rating".equals(name)) {
                        	item = new SecurityRatingItem(this);
                        } else if ("data_date".equals(name)) {
                        	item.setDataDate(parser.nextText());
                        	
                        } else if ("stock_name".equals(name)) {
                        	item.setStockName(parser.nextText());
                        	
                        } else if ("ident_code".equals(name)) {
                        	item.setIdentCode(parser.nextText());
                        	
                        } else if ("stock_code".equals(name)) {
                        	item.setStockCode(parser.nextText());
                        	
                        } else if ("institute".equals(name)) {
                        	item.setInstitute(parser.nextText());
                        	
                        } else if ("suggest".equals(name)) {
                        	item.setSuggest(parser.nextText());
                        	
                        } else if ("target_price".equals(name)) {
                        	item.setTargetPrice(parser.nextText());
                        	
                        } else if ("pre_suggest".equals(name)) {
                        	item.setPreSuggest(parser.nextText());
                        	
                        } else if ("reason".equals(name)) {
                        	item.setReason(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("security_rating".equals(name)) {
                        	// Example: <security_rating><suggest>buy</suggest></security_rating>
                        	// adds one item with suggest "buy" and every other field "".
                        	ratings.add(item);
                        }
                        break;
                }
                eventType = parser.next();
            }
		} catch (XmlPullParserException e) {
			// Errors are printed and swallowed, so the caller cannot tell a partial result from a
			// full one.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
