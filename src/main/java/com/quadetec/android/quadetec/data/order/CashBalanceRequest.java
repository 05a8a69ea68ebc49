/*
 * Requests an account's balances and turns each Row element of the XML reply into an
 * AccountBalance in OrderManager.historyResults, then notifies OrderManager's listener under
 * feature code 9. buildUrl puts every parameter into the query string of the returned URL and
 * leaves the given list alone; onResponse then handles the reply. A null body or a server error
 * message reports failure at once. A parsed reply is reported only when statusCode is 0.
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

// 帳戶資產請求處理器
class CashBalanceRequest implements RequestHandler {
    /**
     * Appended right after the chosen code in p0; buildUrl calls trim() on it, so it must not be
     * null.
     */
    private final String token;
    private final String accountNo;
    /**
     * Goes into p0 when non-empty; secondaryCode is used only when this is null or empty.
     */
    private final String primaryCode;
    private final String secondaryCode;
    /**
     * Only the value 2 changes the request, by adding p2=2.
     */
    private final int mode;

    CashBalanceRequest(String token, String accountNo, String staffId, String digest, int variant) {
        this.token = token;
        this.accountNo = accountNo;
        primaryCode = staffId;
        secondaryCode = digest;
        mode = variant;
    }

    @Override
    public void onResponse(InputStream body, int statusCode, String errorMsg) {
        String message;
        boolean succeeded = false;
        try {
            // A null body sends the caller's errorMsg as a failure and leaves historyResults
            // untouched.
            if (body == null) {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(9, false, errorMsg);
                }
                return;
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document xmlDoc = builder.parse(body);
            xmlDoc.getDocumentElement().normalize();
            
            // 解析交易伺服器回應，檢查是否有錯誤
            message = OrderManager.getErrorMessage(xmlDoc);
            // Any text from getErrorMessage counts as a server failure and is passed on as is. The
            // result list keeps its old contents, because it is cleared only below.
            if (message != "") {
                succeeded = false;
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(9, false, message);
                }
                return;
            }
            succeeded = true;

            NodeList row = xmlDoc.getElementsByTagName("Row");
            int line = row.getLength();
            // The list is cleared only after the reply passed the error check, so old balances are
            // replaced rather than appended to.
            OrderManager.historyResults.clear();
            
            for (int i = 0; i < line; i++) {

                Node firstNode = row.item(i);
                AccountBalance stat = new AccountBalance();    

				if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
					NamedNodeMap attrs = firstNode.getAttributes();
					int numAttrs = attrs.getLength();

					for (int j = 0; j < numAttrs; j ++) {
						Node attr = attrs.item(j);

						if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
							// BNKCUR "0" gives 外幣專戶 (foreign-currency account). Every other value,
							// including empty, gives 台幣專戶 (NT-dollar account).
							if (attr.getNodeName().equals("BNKCUR")) {
								if (attr.getNodeValue().equals("0")) {
									stat.accountType = "外幣專戶";
								} else {
									stat.accountType = "台幣專戶";
								}
							} else if (attr.getNodeName().equals("Margin")) {   //融資成數
								String data = attr.getNodeValue();
								int parsed = 0;
								// Each numeric attribute falls back to 0 when parsing throws, so
								// one bad value never drops the row. Margin, Sold, MoneyInWay and
								// LockMoney use scale 1000; Controlled uses 100.
								try {
									parsed = Formatter.parseScaledInt(data, 1000);
								} catch (Exception e) {}
								stat.margin = parsed;
							} else if (attr.getNodeName().equals("CashPower")) { //現金額度
								String data = attr.getNodeValue();
								double parsed = 0;
								try {
									// CashPower, Buying and Now are parsed as doubles from the
									// trimmed text, e.g. " 1500.5 " becomes 1500.5.
									parsed = Double.parseDouble(data.trim());
								} catch (Exception e) {}
								stat.cashPower = parsed;
							} else if (attr.getNodeName().equals("Controlled")) { //受控金額
								String data = attr.getNodeValue();
								int parsed = 0;
								try {
									parsed = Formatter.parseScaledInt(data, 100);
								} catch (Exception e) {}
								stat.controlled = parsed;
							} else if (attr.getNodeName().equals("Buying")) {
								String data = attr.getNodeValue();
								double parsed = 0;
								try {
									parsed = Double.parseDouble(data.trim());
								} catch (Exception e) {}
								stat.buying = parsed;
							} else if (attr.getNodeName().equals("Now")) {
								String data = attr.getNodeValue();
								double parsed = 0;
								try {
									parsed = Double.parseDouble(data.trim());
								} catch (Exception e) {}
								stat.now = parsed;
							} else if (attr.getNodeName().equals("Sold")) {
								String data = attr.getNodeValue();
								int parsed = 0;
								try {
									parsed = Formatter.parseScaledInt(data, 1000);
								} catch (Exception e) {}
								stat.sold = parsed;
							} else if (attr.getNodeName().equals("Currency")) {
								stat.currency = attr.getNodeValue().trim();
							} else if (attr.getNodeName().equals("MoneyInWay")) {
								String data = attr.getNodeValue();
								int parsed = 0;
								try {
									parsed = Formatter.parseScaledInt(data, 1000);
								} catch (Exception e) {}
								stat.moneyInWay = parsed;
							} else if (attr.getNodeName().equals("LockMoney")) {
								String data = attr.getNodeValue();
								int parsed = 0;
								try {
									parsed = Formatter.parseScaledInt(data, 1000);
								} catch (Exception e) {}
								stat.lockMoney = parsed;
							} 
						}
					}
	                // Unrecognised attributes are ignored. A row with none of the known attributes
	                // still adds an AccountBalance with null strings and zero amounts.
	                OrderManager.historyResults.add(stat);
				}
            }
        } catch (IOException e) {
        	// Either exception supplies its message, or its toString when the message is null, for
        	// the final notice.
        	message = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
        	message = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        // Only the normal path reaches here, and it stays silent when statusCode is non-zero; the
        // early failure paths above notify regardless.
        if (statusCode == 0 && OrderManager.listener != null) {
            OrderManager.notifyListenerAndClear(9, succeeded, message);
        }
    }

	@Override
	public String buildUrl(List nvps) {
        String url = "http://203.0.113.10/TSHKANDROID/" + "TSHK7080.aspx" + "?p0=";
        // p0 is the first non-empty of primaryCode and secondaryCode, with the token appended
        // directly after it; e.g. "S01" and "abc" give p0=S01abc.
        if (primaryCode != null && primaryCode.length() > 0) {
            url += primaryCode.trim();
        } else if (secondaryCode!= null && secondaryCode.length() > 0){
            url += secondaryCode.trim();
        }
		url += token.trim();
		url += "&p1=";
		// The account number is trimmed and passed through NetworkManager.encodeBig5 before it
		// joins the query.
		url += NetworkManager.encodeBig5(accountNo.trim());
		if (mode == 2) {
			url += "&p2=2";
		}
		url += "&TP=6";
        return url;
    }
}
