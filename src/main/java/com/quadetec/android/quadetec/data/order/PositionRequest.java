/*
 * Builds a position-query URL from a login, password, account and exchange, then turns the XML
 * reply into StockOrderRecord entries in RequestManager.stockDetailRecords. onResponse reads the
 * stream, strips newlines, re-encodes it as Big5 and parses it with DOM. If the reply holds an
 * error message, it sends a failure notice and stops there. Otherwise it clears the shared list
 * and adds one record for each futures data_item, each with a period symbol. It then sorts the
 * list with ExchangeComparator and reports the result under listener code 5.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quadetec.android.quadetec.data.format.Formatter;

class PositionRequest implements RequestHandler {
	/**
	 * These values are fixed at construction and read on every buildUrl call; loginId and password
	 * are trimmed without a null check, so they must be non-null.
	 */
	private final String loginId;
	private final String password;
	private final String account;
	private final String exchange;
	
	PositionRequest(String loginId, String password, String account, String exchange) {
		this.loginId = loginId;
		this.password = password;
		this.account = account;
		this.exchange = exchange;
	}
	
	@Override
	public String buildUrl(List list) {
		// The query ends with an empty exchange parameter followed by an open account parameter,
		// and the optional exchange and account values are appended to the account parameter.
		String url = "http://203.0.113.10/" 
				+ "WebEntryServlet?PageName=OtherApp&ActionID=position&From=NAA&exchange=&account=";
		
		// For example, exchange "X" and account "1234567" give account=X,1234567; an empty
		// exchange adds no comma.
		if(exchange != null && exchange.length() > 0) {
			url += exchange.trim();
			url += ",";
		}
		
		// The length is tested before trimming, so a padded 10-character value is trimmed first
		// and then still loses its first 3 characters.
		if(account != null && account.length() > 0) {
			// a 10-character account has its first 3 characters dropped
			if(account.length() == 10)
				url += account.trim().substring(3);
			else
				url += account.trim();
		}

		url += "&ID=";
		// The one-argument URLEncoder.encode uses the platform default charset.
		url += URLEncoder.encode(loginId.trim());
		url += "0&Password=";
		url += URLEncoder.encode(password.trim());
		
		return url;
	}

	@Override
	public void onResponse(InputStream inStream, int httpStatusCode,
			String httpStatusText) {
		// msg stays empty unless an exception is caught, and flag becomes true only after the
		// reply has parsed with no error message.
		String msg = "";
		boolean flag = false;
		
		if(inStream != null) {
			try {
				// remove newline
				String response = NetworkManager.getInstance().readStream(inStream);
				// Newlines are removed from the whole reply before parsing, so no element text
				// carries them.
				response = response.replace("\n", "");
				InputStream big5In = NetworkManager.getInstance().toBig5Stream(response);
				
				//DOM
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// keep the parser from loading external entities
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ex) {
					// the parser does not support these features
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(big5In);
				// Normalizing merges adjacent text nodes, so the first text child read below holds
				// an element's full text.
				doc.getDocumentElement().normalize();
	
				// check if an error message exists
				String errMsg = RequestManager.parseErrorMessage(doc);
				// This return skips both the list reset and the final notice, so the shared
				// records from the previous reply are kept.
				if(errMsg != "") {
					if(RequestManager.listener != null)
						RequestManager.notifyListener(5,
								false, errMsg);
					return;
				}
				
				flag = true;
				
				// reset detail data storage
				NodeList data_list = doc.getElementsByTagName("data_item");
				int size = data_list.getLength();
				// The list is emptied before refilling, so a reply with no futures items leaves it
				// empty.
				RequestManager.stockDetailRecords.clear();
				// carried over to the next item when it has no commodity_type
				boolean isFutureData = false;
				for (int i = 0; i < size; i++) {
					Node data = data_list.item(i);
					
					// data variables for parsing
					StockOrderRecord so = new StockOrderRecord();
					// set known fields
					so.market = Market.fromValue(0);
					so.side = Side.BUY; // the side with nonzero position will overwrite this field
					so.side2 = Side.SELL;
					
					int nodeMax;
					
					// An item that is not an element produces no record.
					if (data.getNodeType() == Node.ELEMENT_NODE) {
						NodeList nodes = data.getChildNodes();
						
						if (nodes != null)
							nodeMax = nodes.getLength();
						else
							nodeMax = 0;

						for (int nodeIdx = 0; nodeIdx < nodeMax; nodeIdx++) {
							Node node = nodes.item(nodeIdx);
							// Whitespace text and other non-element children are ignored.
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								// show node data
								String tag = node.getNodeName();
								String val = "";

						    	NodeList childNodes = node.getChildNodes();
						    	if(childNodes != null) {
						    		// get first child as text data
						    		int childNum = childNodes.getLength();
						    		// Only the first child counts, and only when it is text; an
						    		// empty element, or one that starts with a nested element,
						    		// leaves val as "".
						    		if(childNum > 0) {
						    			Node tNode = childNodes.item(0);
						    			if(tNode.getNodeType() == Node.TEXT_NODE) {
						    				val = tNode.getNodeValue();
						    			}
						    		}
						    	}
						    	
						    	if (tag.equals("commodity_type")) {
						    		// check if this is future data
						    		if(!val.contains("期貨")) { // if the check fails, skip this item
						    			isFutureData = false;
						    			// The break leaves the child loop at once, so later fields
						    			// are not read and the record is not added.
						    			break;
						    		}
						    		else
						    			isFutureData = true;
						    	}else if (tag.equals("exchange"))
						    		so.exchange = val;
						    	else if (tag.equals("commodity")) {
						    		so.commodity = val;
						    		// The symbol starts empty and is replaced only when the record
						    		// is kept as futures data.
						    		so.symbol = ""; // init symbol field as empty string
						    	} else if (tag.equals("net_lots_b")) {
						    		// Commas are stripped and any unparseable text counts as 0, so
						    		// "1,200" gives 1200 buy lots; the side becomes BUY only for a
						    		// positive count.
						    		String num = val.replace(",", "");
						    		int held = 0;
						    		try{
						    			held = Integer.parseInt( num.trim() );
						    		}catch(Exception ex)
						    		{
						    			
						    		}
						    		
						    		if(held > 0)
						    			so.side = Side.BUY;
						    		
						    		so.buyLots = held;
						    	} else if (tag.equals("net_lots_s")) {
						    		String num = val.replace(",", "");
						    		int held = 0;
						    		try{
						    			held = Integer.parseInt( num.trim() );
						    		}catch(Exception ex)
						    		{
						    			
						    		}
						    		
						    		// If both the buy and sell counts are positive, whichever tag
						    		// comes later decides the side.
						    		if(held > 0)
						    			so.side = Side.SELL;
						    		
						    		so.sellLots = held;
						    	} else if (tag.equals("month") || tag.equals(	"x1_month")) {
						    		String monStr = val.trim();
						    		int year = 0, mon = 0;
						    		
						    		if(monStr.length() == 6) { // YYYYMM
						    			try{
						    				year = Integer.parseInt( monStr.substring(0, 4) );
						    			}catch(Exception ex)
						    			{
						    				year = 0;
						    			}
						    			try{
						    				mon = Integer.parseInt( monStr.substring(4) );
						    			}catch(Exception ex)
						    			{
						    				mon = 0;
						    			}
						    			
						    			so.year = year;
						    			so.month = mon;
						    		}
						    		
						    	} else if (tag.equals("net_ave_buy")) {
						    		String num = val.replace(",", "");
						    		int avgBuy = 0;
						    		try{
						    			// Any failure in the scaled parse stores 0 as the price.
						    			avgBuy = Formatter.parseScaledInt(num, 1000); // get value in 1/1000
						    		}catch(Exception ex)
						    		{
						    			avgBuy = 0;
						    		}
						    		
						    		so.avgBuyPrice = avgBuy;
						    	}  else if (tag.equals("calculate_price")) {
						    		String num = val.replace(",", "");
						    		int calcBuy = 0;
						    		try{
						    			calcBuy = Formatter.parseScaledInt(num, 1000); // get value in 1/1000
						    		}catch(Exception ex)
						    		{
						    			calcBuy = 0;
						    		}
						    		
						    		so.calcPrice = calcBuy;
						    		
								} else if (tag.equals("close_price")) {
						    		// do nothing
								} else if (tag.equals("float_price")) {
						    		String num = val.replace(",", "");
						    		// The float price is kept as text with its commas removed and
						    		// is not parsed.
						    		so.floatPrice = num;
								} else if (tag.equals("x2_month")) {
						    		// This is the same split as for month, but it fills year2 and
						    		// month2.
						    		String monStr = val.trim();
						    		int year = 0, mon = 0;
						    		
						    		if(monStr.length() == 6) { // YYYYMM
						    			try{
						    				year = Integer.parseInt( monStr.substring(0, 4) );
						    			}catch(Exception ex)
						    			{
						    				year = 0;
						    			}
						    			try{
						    				mon = Integer.parseInt( monStr.substring(4) );
						    			}catch(Exception ex)
						    			{
						    				mon = 0;
						    			}
						    			
						    			so.year2 = year;
						    			so.month2 = mon;
						    		}
						    		
								} else if (tag.equals("net_ave_sell")) {
						    		String num = val.replace(",", "");
						    		int avgSell = 0;
						    		try{
						    			avgSell = Formatter.parseScaledInt(num, 1000); // get value in 1/1000
						    		}catch(Exception ex)
						    		{
						    			avgSell = 0;
						    		}
						    		
						    		so.avgSellPrice = avgSell;
								} else if (tag.equals("x2_calculate_price")) {
						    		String num = val.replace(",", "");
						    		int calcSell = 0;
						    		try{
						    			calcSell = Formatter.parseScaledInt(num, 1000); // get value in 1/1000
						    		}catch(Exception ex)
						    		{
						    			calcSell = 0;
						    		}
						    		
						    		so.calcPrice2 = calcSell;
								} else if (tag.equals("x2_float_price")) {
						    		String num = val.replace(",", "");
						    		so.floatPrice2 = num;
								}
							}
						}
						
						// A record is kept only if isFutureData is true after its children are
						// read. The symbol is looked up from the commodity and the first year and
						// month.
						if(isFutureData) {
							String monthSymbol = RequestManager
									.lookupPeriodName(so.commodity, so.year, so.month);
							// When the lookup just returns the commodity name, a single space is
							// used as the symbol instead.
							if (monthSymbol.equals(so.commodity))
								monthSymbol = " ";
							so.symbol = monthSymbol;
							RequestManager.stockDetailRecords.add(so);
						}
					}
				}
				
				//sort by exchange
				Collections.sort(RequestManager.stockDetailRecords, new ExchangeComparator(this));
			} catch (IOException ex) {
				// A caught exception still falls through to the final notice, with its message as
				// the text; flag is false only if the failure happened before the error-message
				// check.
				msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
				ex.printStackTrace();
			} catch (Exception ex) {
				msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
				ex.printStackTrace();
			}
		} else {
			// With no stream, the failure notice carries the HTTP status text.
			if(RequestManager.listener != null)
				RequestManager.notifyListener(5,
					false, httpStatusText);
			return;
		}
		
		// The final notice is sent only when httpStatusCode is 0; any other code ends the call
		// with no notice.
		if(httpStatusCode == 0 && RequestManager.listener != null)
			RequestManager.notifyListener(5,
				flag, msg);
	}
}
