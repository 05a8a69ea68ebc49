/*
 * Sends a strategy backtest request to a server and delivers the parsed result to one static
 * listener. startBacktest stores the context, slash-free dates and target symbol in static fields,
 * builds the request XML into requestXml and starts a thread running StrategyPostTask. That task
 * posts the XML, then passes the response stream to parseResponse or reports notifyError.
 * parseResponse reads summary values into a map and each trade into a ConditionRecord list, then
 * calls notifyResult. All state is static, so a second startBacktest before the first finishes
 * overwrites the fields the first parse reads; listener callbacks run on the worker thread.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.Context;
import android.provider.Settings;

import com.quadetec.android.quadetec.data.format.DataUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StrategyBacktestClient {
	/**
	 * StrategyPostTask sends nothing while this is empty.
	 */
	static String requestXml="";
    /**
     * One Runnable shared by every request; each startBacktest runs it on a new Thread.
     */
    private static Runnable sendTask = new StrategyPostTask();
	static Context context;
    static BackTestingListener listener;
    /**
     * Kept with slashes removed and copied into the result map as start_time and end_time.
     */
    static String startDate;
    static String endDate;
    /**
     * The full symbol, colon part included; the request sends only the text before the colon, but
     * the result map gets this whole value.
     */
    static String targetSymbol;

    /**
     * Does nothing when no listener is set.
     */
    private static void notifyResult(HashMap map,List list){
    	if(listener!=null)
    		listener.onResult(map,list);
    }

    static void notifyError(int errorCode){
    	if(listener!=null)
    		listener.onError(errorCode );
    }

    public static void setListener(BackTestingListener listener){
    	StrategyBacktestClient.listener=listener;
    }
    
    /**
     * context must be stored before buildRequestXml, which reads ANDROID_ID through it. attMap's
     * "targetsymbol" must contain a colon; otherwise the substring call throws on the calling
     * thread and no thread starts.
     */
    public static void startBacktest(Context con,String sDate,String eDate, HashMap attMap,String xmlBuy,String xmlSell){
    	context=con;
    	startDate=sDate.replace("/", "");
    	endDate=eDate.replace("/", "");
    	targetSymbol=(String)attMap.get("targetsymbol");
    	requestXml=buildRequestXml(sDate,eDate,attMap,xmlBuy,xmlSell);
    	new Thread(sendTask).start();
    }
    
    /**
     * A missing attMap key gives escapeXml(null), which concatenation writes as "null". xmlBuy and
     * xmlSell go in unescaped, so they must be well-formed XML fragments. The dates are sent with
     * their slashes.
     */
    private static String buildRequestXml(String sDate,String eDate,HashMap attMap,String xmlBuy,String xmlSell){
		String strXml="<Strategies_force_up>";

		strXml+="<name>"+escapeXml((String)attMap.get("name"))+"</name>";
	
		// The device IMEI is not readable by apps since API 29; the ANDROID_ID stands for it.
		strXml+="<imei>"+Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)+"</imei>";
		
		strXml+="<period>"+escapeXml((String)attMap.get("period"))+"</period>";
		// Sends only the text before the first colon: "ABC:XYZ" becomes "ABC".
		strXml+="<targetsymbol>"+escapeXml(((String)attMap.get("targetsymbol")).substring(0,((String)attMap.get("targetsymbol")).indexOf(":")))+"</targetsymbol>";

		strXml+="<BuySellOrder>"+escapeXml((String)attMap.get("BuySellOrder"))+"</BuySellOrder>";
		strXml+="<DealPriceSetting>"+escapeXml((String)attMap.get("DealPriceSetting"))+"</DealPriceSetting>";
		strXml+="<Financing>"+escapeXml((String)attMap.get("Financing"))+"</Financing>";
		strXml+="<IncInvestSetting>"+escapeXml((String)attMap.get("IncInvestSetting"))+"</IncInvestSetting>";
		strXml+="<LockInGainSetting>"+escapeXml((String)attMap.get("LockInGainSetting"))+"</LockInGainSetting>";
		strXml+="<StopLossSetting>"+escapeXml((String)attMap.get("StopLossSetting"))+"</StopLossSetting>";
		
		strXml+="<startDate>"+escapeXml(sDate)+"</startDate>";
		strXml+="<endDate>"+escapeXml(eDate)+"</endDate>";
		
		strXml+="<ExpenSetting>";
		strXml+="<CapitalGainsTax>"+escapeXml((String)attMap.get("CapitalGainsTax"))+"</CapitalGainsTax>";
		strXml+="<AdministrationFee>"+escapeXml((String)attMap.get("AdministrationFee"))+"</AdministrationFee>";
		strXml+="<FinancePercent>"+escapeXml((String)attMap.get("FinancePercent"))+"</FinancePercent>";
		strXml+="<BearishPercent>"+escapeXml((String)attMap.get("BearishPercent"))+"</BearishPercent>";
		strXml+="<FinancingRates>"+escapeXml((String)attMap.get("FinancingRates"))+"</FinancingRates>";
		strXml+="<CouponInterestRate>"+escapeXml((String)attMap.get("CouponInterestRate"))+"</CouponInterestRate>";
		strXml+="<FinancialCouponRates>"+escapeXml((String)attMap.get("FinancialCouponRates"))+"</FinancialCouponRates>";
		strXml+="</ExpenSetting>";
		
		strXml+="<BuyRules>"+xmlBuy +"</BuyRules>";
		strXml+="<SellRules>"+xmlSell +"</SellRules>";
		
		strXml+= "</Strategies_force_up>";

		return strXml;
    }

	/**
	 * & is replaced first so the entities made by later replacements are not escaped again:
	 * "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String s) {
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * A null stream returns with no callback at all. Parse and IO exceptions are only logged here,
	 * and the stream is closed in the finally block.
	 */
	public static void parseResponse(InputStream inputStream) {
		try {
			if (inputStream == null) {
				return;
			}
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, "utf8");
			int Event = parser.getEventType();
			HashMap attMap = new HashMap();
			// Taken from the static fields, so they show the dates of the latest startBacktest.
			attMap.put("start_time", String.valueOf(startDate));
			attMap.put("end_time", String.valueOf(endDate));
			List recordList = new ArrayList();
			while (Event != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, but tag is only compared in the START_TAG case.
				String tag = parser.getName();
				switch (Event) {
				case XmlPullParser.START_TAG:
					if (tag.equals("name")) {
						attMap.put("name", parser.nextText());
					} else if( tag.equals("imei")){
						attMap.put("imei", parser.nextText());
					} else if( tag.equals("targetsymbol")){
						// Stores the static target symbol, not the response text; the outer loop's
						// next() then steps into the element's content.
						attMap.put("targetsymbol", targetSymbol);
					} else if (tag.equals("period")) {
						attMap.put("period", parser.nextText());
					} else if (tag.equals("GrossProfit")) {
						attMap.put("GrossProfit", parser.nextText());
					} else if (tag.equals("Fee")) {
						attMap.put("Fee", parser.nextText());
					} else if (tag.equals("TradeTimes")) {
						// A count of N expects N groups of TradeSeq, TradeDate, BuySell,
						// Tradeshares and price, each element directly after the previous one,
						// since every next() expects to land on the next start tag. A non-numeric
						// count throws NumberFormatException, which leaves this method and reaches
						// StrategyPostTask's catch-all as error 0.
						attMap.put("TradeTimes", parser.nextText());
						int tradeTimes = Integer.valueOf((String) attMap.get("TradeTimes"));
						if (tradeTimes > 0) {
							parser.next();
							while (tradeTimes > 0) {
								tag = parser.getName();
								if (tag.equals("TradeSeq")) {
									// A record is added only once its price tag is matched; a
									// group ending with any other tag is dropped.
									ConditionRecord record = new ConditionRecord();
									int id = Integer.valueOf(parser.nextText());
									record.setTradeSeq(id);
									parser.next();
									tag = parser.getName();
									if (tag.equals("TradeDate")) {
										int date = parseDate(parser.nextText());
										record.setTradeDate(date);
									}

									parser.next();
									tag = parser.getName();
									if (tag.equals("BuySell")) {
										String buySell = parser.nextText();
										record.setBuySell(buySell);
									}

									parser.next();
									tag = parser.getName();
									if (tag.equals("Tradeshares")) {
										int volume = Integer.valueOf(parser.nextText());
										record.setTradeShares(volume);
									}
									parser.next();
									tag = parser.getName();
									if (tag.equals("price")) {
										float price = Float.valueOf(parser.nextText());
										record.setPrice(price);
										recordList.add(record);
									}
								}
								// One trade is counted down per pass, whether or not a TradeSeq
								// matched.
								tradeTimes--;
								// After the last trade the parser stays on its closing tag, so the
								// outer loop's next() reaches the tag that follows (ProfitTimes).
								if (tradeTimes > 0) {
									parser.next();
								}
							}
						}

					} else if (tag.equals("ProfitTimes")) {
						attMap.put("ProfitTimes", parser.nextText());
					} else if (tag.equals("WinPercent")) {
						attMap.put("WinPercent", parser.nextText());
					} else if (tag.equals("SinglemaxProfit")) {
						attMap.put("SinglemaxProfit", parser.nextText());
					} else if (tag.equals("SinglemaxLoss")) {
						attMap.put("SinglemaxLoss", parser.nextText());
					} else if (tag.equals("AvgProfit")) {
						attMap.put("AvgProfit", parser.nextText());
					} else if (tag.equals("TotalGainPercent")) {
						attMap.put("TotalGainPercent", parser.nextText());
					} else if (tag.equals("TargetPeriodPriceChangePercent")) {
						attMap.put("TargetPeriodPriceChangePercent", parser.nextText());
					} else if (tag.equals("LeavingPositions")) {
						attMap.put("LeavingPositions", parser.nextText());
					}

					break;

				}

				Event = parser.next();

			}
			// Reached only after END_DOCUMENT, so every collected field and record is in place.
			notifyResult( attMap, recordList);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Expects at least eight digits as yyyymmdd; in the US region an mmddyyyy input is rotated
	 * first, so MMDDYYYY becomes YYYYMMDD. Shorter input throws StringIndexOutOfBoundsException.
	 */
	public static int parseDate(String date) {
		if (com.quadetec.android.quadetec.Quadetec.isUsRegion()) date = date.substring(4, 8) + date.substring(0, 4); // mmddyyyy: US dates are written mm/dd/yyyy (Formatter.formatDate)
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);
		return DataUtils.packDate(Integer.valueOf(year), Integer.valueOf(month),Integer.valueOf(day));
	}

}
