/*
 * Requests technical-analysis values for one security over HTTP, saves the XML reply to a file and
 * parses it into a shared static cache keyed by symbol:ident_code. requestData clears that cache
 * on a new date and once after 13:30, builds the request body from CommodityData and hands it to
 * the base class. onUpdate then calls parseResponse, which fills the cache and reports a status to
 * both the instance callback and the static int callback. kdSignal combines high, low, K and D
 * with a current price to detect a K/D crossover.
 */
package com.quadetec.android.quadetec.data.ta;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.quadetec.data.client.Client;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TaDataLoader extends HttpRequestBase{
	private Context context;
	public CacheResultListener callback;
	/**
	 * Because this field is static, the last registered listener receives results from every
	 * loader instance.
	 */
	public static IntResultListener intCallback;
	/**
	 * The URL is built from the server address when each instance is created.
	 */
	private final String requestUrl = Client.getServerUrl() + "query/tadata";
	private String currentSymbol = "";
	final public String downSampleFile = "ta_data_get_down_sample.xml";
	/**
	 * A code element whose text differs from this value aborts parsing.
	 */
	private final String successCode = "200";
	/**
	 * This is the date of the last stored result. parseResponse sets it and requestData compares
	 * against it; the month is Calendar's zero-based value.
	 */
	public static int lastDay = 0, lastMonth = 0, lastYear = 0;
	/**
	 * The flag becomes true once the cache has been cleared after 13:30 for the current date. A
	 * clear before 13:30 on a new date resets it to false.
	 */
	public static boolean cleared = false;
	/**
	 * The cache is shared by all loaders. Keys are symbol:ident_code strings and values are
	 * per-security maps from field or TA name to value.
	 */
	public static HashMap cache = new HashMap();
	List items = new ArrayList();
	IndicatorKeys resultHolder = new IndicatorKeys();

	public TaDataLoader(Context Context, CacheResultListener callback) {
		this.context = Context;
		setCallback(callback);
	}


	public void setCallback(CacheResultListener cb) {
		this.callback = cb;
	}
	public static void setIntCallback(IntResultListener cb) {
		intCallback = cb;
	}

	@Override
	protected void onUpdate(InputStream response) {
		// The reply is written to downSampleFile and then reopened under that name, so parsing
		// reads the saved copy rather than the live stream.
		super.saveStreamToFile(response, downSampleFile, context);
		String xmlFile = downSampleFile;
		InputStream is = openCachedOrAsset(xmlFile, context);
		try {
			parseResponse(is);
		} finally {
			// Closing in finally releases the stream even when parsing throws an unchecked
			// exception.
			closeQuietly(is);
		}
	}
	@Override
	protected void onLatest(InputStream response) {

	}

	@Override
	protected void onNoData(InputStream response) {

	}

	@Override
	protected void onError(InputStream response) {

	}
	public void requestData(String symbol) {
		Log.d("test","requestXML");
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		// time of day as HHMM
		int min_sum = min + hour * 100;

		// the cache is reset on a new day and once more after 13:30
		if((day != lastDay || month != lastMonth || year != lastYear) && min_sum <= 1330){
			cache.clear();
			cleared  = false;
		} else if(min_sum > 1330){
			// The first request on a new date after 13:30 clears the cache and marks the afternoon
			// clear as done.
			if(day != lastDay || month != lastMonth || year != lastYear)
			{
				cache.clear();
				cleared  = true;
			}
		}
		// For example, at 14:05 (1405) on a date already parsed with cleared false, this clears
		// once and sets the flag, so later requests that day keep the cache.
		if(min_sum > 1330){
			if(day == lastDay && month == lastMonth && year == lastYear){
				if(!cleared){
					cache.clear();
					cleared  = true;
				}
			}
		}

		// When isQ98F is true, no request is sent and no callback fires.
		if (Quadetec.isQ98F()) {
		} else {
			currentSymbol = symbol;
			super.execute(buildRequestXml(currentSymbol), requestUrl);
		}
	}

	/**
	 * Walks the XML with a pull parser. A map starts at each ta_data_results tag, identification
	 * fields and each data value under the preceding ta_name go into it, and the map is filed in
	 * the cache at each ta_data_result end tag. Parse and IO errors are printed, and both
	 * callbacks still fire with whatever was cached.
	 */
	public void parseResponse(InputStream is) {
		if (is == null) {
			return;
		}
		int code = 0;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp =  factory.newPullParser(); 
			xpp.setInput(is, "UTF-8"); 
			int eventType = xpp.getEventType();

			IndicatorKeys ch = new IndicatorKeys();

			// Because the cache is emptied first, it holds only this reply's securities.
			cache.clear();
			String taName = "";
			HashMap<String,Object> temp = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {	 
				String name = xpp.getName();
				switch (eventType){ 
				case (XmlPullParser.START_DOCUMENT): 
					break; 
				case (XmlPullParser.START_TAG): 
					// Any code other than "200" reports status 0 with the cleared cache and stops
					// parsing.
					if (name.equals("code")){
						String errCode = xpp.nextText();
						if (!successCode.equals(errCode)) {
							if(callback!=null) 
								callback.onDataLoaded(cache,0);
							if(intCallback!=null)
							intCallback.onCodeResult(0);
							return;
						}
					}
					if (name.equals("message")){
						String message = xpp.nextText();
						// The status becomes 1 only when the text is exactly "success"; the last
						// message element decides.
						if(message.equals("success")){
							code = 1;
						} else {
							code = 0;
						}
					}
					// Each ta_data_results start tag begins a new map that receives the following
					// fields.
					if (name.equals("ta_data_results")) {
						temp = new HashMap<String, Object>();
					}
					else if (name.equals(ch.identCode)) {
						temp.put(ch.identCode, xpp.nextText());
					}
					else if (name.equals(ch.symbol)) {
						temp.put(ch.symbol, xpp.nextText());
					}
					else if (name.equals(ch.typeId)) {
						temp.put(ch.typeId, xpp.nextText());
					}
					else if (name.equals(ch.identCode)) {
						temp.put(ch.identCode, xpp.nextText());
					}
					else if (name.equals("ta_name")) {
						// The name is remembered so the next data element is stored under it.
						taName = xpp.nextText();
					}
					else if (name.equals("data")) {
						// The value is floored to two decimals after adding 0.0001 to absorb float
						// error: "12.349" becomes 12.34, and negatives round away from zero, so
						// -1.234 becomes -1.24.
						temp.put(taName, (float)(Math.floor((Float.parseFloat(xpp.nextText())+0.0001f)*100)/100.0));
					}
					break; 
				case (XmlPullParser.END_TAG): 
					if (name.equals("ta_data_result")) {
						String tempKey = ch.symbol;

						// Symbol "ABC" with ident code "X1" gives the key "ABC:X1"; a missing
						// field appears as "null".
						tempKey = String.valueOf(temp.get(tempKey)) + ":" + temp.get(ch.identCode);
						cache.put(tempKey, temp);
						// Stamping today's date lets requestData tell whether the cache belongs to
						// the current day.
						Calendar c = Calendar.getInstance();
						int day = c.get(Calendar.DAY_OF_MONTH);
						int year = c.get(Calendar.YEAR);
						int month = c.get(Calendar.MONTH);
						lastDay = day;
						lastYear = year;
						lastMonth = month;


					}
					break;
				default:
					break;

				}
				eventType = xpp.next(); 
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("test","KDparser");
		// Execution reaches here after normal completion or a caught parse error.
		if(callback!=null)
			callback.onDataLoaded(cache,code);
		if(intCallback!=null)
		intCallback.onCodeResult(code);
	}
	/**
	 * Returns an empty string for an empty symbol. Otherwise it looks the security up in
	 * CommodityData.securitiesStore and requests the four indicators listed below for it.
	 */
	private String buildRequestXml(String symbol) {
		String req = "";
		if (!symbol.equals("")) {
			CommodityData sec = CommodityData.securitiesStore.get(symbol);
			String ident_code = sec.getCode();
			String symbol_exchange = sec.getExchange();

			req += "<ta_data_get_up>";
			req += "<ta_requests>";
			req += "<ta_request_count>1</ta_request_count>";
			req += "<ta_request>";
			req += "<security>";
			req += "<ident_code>" + ident_code + "</ident_code>";
			req += "<symbol>" + symbol_exchange + "</symbol>";
			req += "<type_id>1</type_id>";
			req += "</security>";
			req += "<tas>";
			req += "<ta_name_count>4</ta_name_count>";
			req += "<ta_name>MAX8(D1HIGH)</ta_name>";
			req += "<ta_name>MIN8(D1LOW)</ta_name>";
			req += "<ta_name>D1KD_K9</ta_name>";
			req += "<ta_name>D1KD_D9</ta_name>";
			req += "</tas>";
			req += "</ta_request>";
			req += "</ta_requests>";
			req += "</ta_data_get_up>";
			Log.d("test",req);
		}
		return req;
	}
	/**
	 * Widens the high/low range to include the price, computes a raw stochastic value and smooths
	 * it into new K and D with weights of 1/3 and 2/3, then classifies the crossover. Example:
	 * price 105, high 110, low 100, k 45 and d 46 give a raw value of 50, newK 46.67 and newD
	 * 46.22, so the result is 0.
	 */
	public int kdSignal(float price,float high,float low,float k,float d){
		float tempHigh;
		float tempLow;
		int signal;
		Log.d("test","D1HIGH:"+high+"  D1LOW:"+low+"  D1KD_K9:"+k+"  D1KD_D9:"+d);
		tempHigh = high;
		tempLow = low;
		if(price > tempHigh){
			tempHigh = price;
		}
		if(price < tempLow){
			tempLow = price;
		}
		// When price, high and low are all equal, the range is zero and the result is NaN. Every
		// comparison in crossSignal is then false and the signal is 2.
		float newK = ((price-tempLow)/(tempHigh-tempLow))*100*1.0f/3.0f + k*2.0f/3.0f;
		float newD = newK*1.0f/3.0f + d*2.0f/3.0f;

		signal = this.crossSignal(newK, newD, k, d);
		return signal;
	}


	/**
	 * Returns 0 when K moves from below D to above it, 1 when it moves from above to below, and 2
	 * otherwise, including when either pair is equal.
	 */
	public static int crossSignal(float newK, float newD, float k, float d){
		if(newK > newD && k < d){
			return 0;
		}
		else if(newK < newD && k > d){ 
			return 1; 
		}
		else{	
			return 2; 
		}
	}
}
