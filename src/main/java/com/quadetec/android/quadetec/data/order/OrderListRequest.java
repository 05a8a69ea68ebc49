/*
 * Fetches an account's trade-match list and turns each Row of the XML reply into an OrderRecord in
 * OrderManager.queryResults, then notifies OrderManager's listener under feature code 4. buildUrl
 * returns a URL carrying every parameter in its query string and leaves the given list alone;
 * onResponse handles the reply. searchResults is cleared together with queryResults but never
 * filled here. A null body or server error reports failure at once; a parsed reply is reported
 * only when statusCode is 0.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quadetec.android.quadetec.data.format.Formatter;

// 成交查詢請求處理器
class OrderListRequest implements RequestHandler {
    private final String token;
    private final String accountNo;
    /**
     * p0 uses this when non-empty, otherwise secondaryCode.
     */
    private final String primaryCode;
    private final String secondaryCode;

    OrderListRequest(String token, String accountNo, String staffId, String digest) {
        this.token = token;
        this.accountNo = accountNo;
        primaryCode = staffId;
        secondaryCode = digest;
    }

    @Override
    public void onResponse(InputStream body, int statusCode, String errorMsg) {
        String message;
        boolean succeeded = false;
        try {
            // A null body reports the caller's errorMsg, and both result lists keep their old
            // contents.
            if (body == null) {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(
                        4, false, errorMsg);
                }
                return;
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document xmlDoc = builder.parse(body);
            xmlDoc.getDocumentElement().normalize();
            
            // 解析交易伺服器回應，檢查是否有錯誤
            message = OrderManager.getErrorMessage(xmlDoc);
            // Server errors stop here, before either list is cleared.
            if (message != "") {
                succeeded = false;
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(
                        4, false, message);
                }
                return;
            }
            succeeded = true;

            NodeList row = xmlDoc.getElementsByTagName("Row");
            int line = row.getLength();

			Node firstNode  = null;
			// Both lists are emptied, although only queryResults receives records below.
			OrderManager.searchResults.clear();
	        OrderManager.queryResults.clear();
			
            for (int i = 0; i < line; i++) {
				firstNode = row.item(i);
				OrderRecord rec = new OrderRecord();
				if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
					NamedNodeMap attrs = firstNode.getAttributes();
					int numAttrs = attrs.getLength();

					for (int j = 0; j < numAttrs; j ++) {
						Node attr = attrs.item(j);

						if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
							if (attr.getNodeName().equals("OID")) {
								rec.orderId = attr.getNodeValue();
							} else if (attr.getNodeName().equals("OrderNO")) {
								rec.orderNo = attr.getNodeValue();
							} else if (attr.getNodeName().equals("AID")) {
								// AID and CreateTime are read but not stored; PriceType, Exch and
								// Source are matched and skipped.
								String data = attr.getNodeValue();

							} else if (attr.getNodeName().equals("CreateTime")) {
								String data = attr.getNodeValue();

							} else if (attr.getNodeName().equals("MatchTime")) {
								// MatchTime yields hour, minute, second and date through
								// BrokerConfig. If parseMinutes returns 605, the hour is 605 / 60
								// = 10 and the minute is 605 % 60 = 5.
								String data = attr.getNodeValue();
								//得小時
								rec.matchHour = BrokerConfig.instance.parseMinutes(data) / 60;
								//得分鐘
								rec.matchMinute = BrokerConfig.instance.parseMinutes(data) % 60;
								//得秒鐘
								rec.matchSecond = BrokerConfig.instance.parseSeconds(data);
								// the date part of MatchTime, as OrderListTask reads CreateTime
								rec.matchDate = BrokerConfig.instance.encodeGregorianDate(data);

							} else if (attr.getNodeName().equals("TT")) {
								// TT and Qmatched use unguarded Integer.parseInt. A non-numeric
								// value jumps to the catch below, which ends the loop, keeps the
								// records added so far and reports the call as failed.
								rec.tradeType = Integer.parseInt(attr.getNodeValue());
							} else if (attr.getNodeName().equals("PriceType")) {

							} else if (attr.getNodeName().equals("BS")) {
								// Only "B" maps to 買 (buy); any other value, including empty, maps
								// to 賣 (sell).
								if (attr.getNodeValue().equals("B")) {
									rec.side = "買";
								} else {
									rec.side = "賣";
								}
							} else if (attr.getNodeName().equals("StockID")) {
								rec.stockCode = attr.getNodeValue();
							} else if (attr.getNodeName().equals("StockName")) {
								rec.stockName = attr.getNodeValue();
							} else if (attr.getNodeName().equals("Qmatched")) {
								rec.matchedQty = Integer.parseInt(attr.getNodeValue());
							} else if (attr.getNodeName().equals("Price")) {
								String data = attr.getNodeValue();
								int parsed = 0;
								// Price falls back to 0 when parsing with scale 1000 throws.
								try {
									parsed = Formatter.parseScaledInt(data, 1000);
								} catch (Exception e) {}
								rec.price = parsed;
							} else if (attr.getNodeName().equals("Exch")) {

							} else if (attr.getNodeName().equals("Source")) {

							}
						}
					}
					// exchangeCode is set to "0" on every record after the attribute loop.
					rec.exchangeCode = "0";
	                OrderManager.queryResults.add(rec);
				}
            }

        } catch (IOException e) {
        	// Both catches mark the call as failed and pass on the exception's message, or its
        	// toString when the message is null.
        	succeeded = false;
        	message = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
        	succeeded = false;
        	message = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        // Stays silent when statusCode is non-zero, although the early failure paths above report
        // anyway.
        if (statusCode == 0 && OrderManager.listener != null) {
            OrderManager.notifyListenerAndClear(4, succeeded, message);
        }
    }

	@Override
	public String buildUrl(List nvps) {
        String url = "http://203.0.113.10/TSHKANDROID/" + "TSHK1030.aspx" + "?p0=";
        // p0 is the first non-empty of primaryCode and secondaryCode, followed directly by the
        // trimmed token.
        if (primaryCode != null && primaryCode.length() > 0) {
            url += primaryCode.trim();
        } else if (secondaryCode!= null && secondaryCode.length() > 0){
            url += secondaryCode.trim();
        }
		url += token.trim();
		
        // 帳號 p3
        url += "&p1=999&p2=-1&p3=";
        url += NetworkManager.encodeBig5(accountNo.trim());
        url += "&TP=6";
        return url;
    }
}
