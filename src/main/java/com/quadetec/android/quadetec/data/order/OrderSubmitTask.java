/*
 * Sends a new stock order as form parameters and parses the server's XML reply into OrderResult
 * items in the shared OrderManager.orderResults. buildUrl fills the caller's parameter list from
 * this task's fields and the static AccountSession order values, and returns only the page URL.
 * For the HK and US markets it composes a readable description of the order and adds it as Plain,
 * next to the text SafetyStore returns for it as Signature. onResponse mirrors OrderListTask,
 * except that every report goes through notifyListenerAndClear with code 0.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * HTTP request task for submitting a new stock order.
 *
 * <p>Sends the order parameters to the server and parses the XML
 * response into a list of {@link OrderResult} objects. A signature
 * over a plain-text description of the order is included in the request.</p>
 *
 * @see OrderListTask
 */
class OrderSubmitTask implements RequestHandler {

    /**
     * Sent trimmed in p0 after the optional prefix; must not be null.
     */
    private final String accountNo;
    /**
     * Sent trimmed as p1.
     */
    private final String stockCode;
    private final String serverPrefix;
    /**
     * Sent unchanged as p12.
     */
    private final String clientId;

    /**
     * Creates a new order submission task.
     *
     * @param accountNo    the trading account number
     * @param stockCode    the stock code to trade
     * @param serverPrefix the prefix put before the account number
     * @param clientId     the client identifier sent with the order
     */
    OrderSubmitTask(String accountNo, String stockCode, String serverPrefix, String clientId) {
        this.accountNo = accountNo;
        this.stockCode = stockCode;
        this.serverPrefix = serverPrefix;
        this.clientId = clientId;
    }

    /**
     * Processes the server response to an order submission request.
     * Parses the XML response and builds a list of {@link OrderResult} objects.
     *
     * @param inputStream  the response stream, or {@code null} on failure
     * @param statusCode   the result is reported to the listener only when this is 0
     * @param responseBody the message reported when there is no response stream
     */
    @Override
    public void onResponse(InputStream inputStream, int statusCode, String responseBody) {
        // Ends as the server error text, the exception text on an I/O failure, or the caller's
        // text when there is no stream.
        String errorMessage = responseBody;
        boolean success = false;
        OrderResult result;
        try {
            // Without a stream the failure is reported and the method returns, whatever statusCode
            // is.
            if (inputStream == null) {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(0, false, responseBody);
                }
                return;
            }

            Document doc;
            try {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                doc = builder.parse(inputStream);
                doc.getDocumentElement().normalize();
                errorMessage = OrderManager.getErrorMessage(doc);
            } catch (IOException ex) {
                throw ex;
            } catch (Exception ex) {
                // a response that cannot be parsed is reported with an empty message
                errorMessage = "";
                throw ex;
            }

            // Server error text stops processing before orderResults is cleared, so earlier
            // results remain.
            if (errorMessage != "") {
                success = false;
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(0, false, errorMessage);
                }
                return;
            }
            success = true;

            NodeList rows = doc.getElementsByTagName("Row");
            int rowCount = rows.getLength();
            // If a later row throws, the rows added before it remain while success is reported as
            // false.
            OrderManager.orderResults.clear();

            for (int i = 0; i < rowCount; i++) {
                Node rowNode = rows.item(i);
                result = new OrderResult();
                if (rowNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Stays "" for a row without an OrderMessage attribute.
                    String message = "";
                    NamedNodeMap attributes = rowNode.getAttributes();
                    int attrCount = attributes.getLength();
                    for (int j = 0; j < attrCount; j++) {
                        Node attr = attributes.item(j);
                        if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                            if (attr.getNodeName().equals("OID")) {
                                // the order id is not used here
                            } else if (attr.getNodeName().equals("AID")) {
                                String aid = attr.getNodeValue();
                            } else if (attr.getNodeName().equals("CreateTime")) {
                                // The three CreateTime parsers fill bidQty, askQty and sequence on
                                // the result.
                                String createTime = attr.getNodeValue();
                                int createYear = BrokerConfig.instance.encodeGregorianDate(createTime);
                                result.bidQty = createYear;
                                int createMonth = BrokerConfig.instance.parseTimeMinutesField(createTime);
                                result.askQty = createMonth;
                                int createDay = BrokerConfig.instance.parseTimeSecondsField(createTime);
                                result.sequence = createDay;
                            } else if (attr.getNodeName().equals("TDate")) {
                                String tdate = attr.getNodeValue();
                                int tradeDate = BrokerConfig.instance.encodeGregorianDate(tdate);
                            } else if (attr.getNodeName().equals("Type")) {
                                String type = attr.getNodeValue();
                                // Type is trimmed and parsed twice, into the row and into the
                                // shared OrderManager.orderType, so with several rows the last
                                // Type wins; a non-numeric Type throws and success becomes false.
                                int qty = Integer.parseInt(type.trim());
                                result.retryCount = qty;
                                OrderManager.orderType = Integer.parseInt(type.trim());
                            } else if (attr.getNodeName().equals("OrderNO")) {
                                String orderNo = attr.getNodeValue();
                                result.orderNo = orderNo;
                            } else if (attr.getNodeName().equals("OrderMessage")) {
                                String orderMessage = attr.getNodeValue();
                                message = orderMessage;
                            } else {
                                String unknownName = attr.getNodeName();
                            }
                        }
                    }
                    result.message = message;
                    // Each added row is marked SUCCESS whatever its message says.
                    result.status = ResultStatus.SUCCESS;
                    OrderManager.orderResults.add(result);
                }
            }
        } catch (IOException ex) {
            errorMessage = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            ex.printStackTrace();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        // The final report is sent only for status 0.
        if (statusCode == 0) {
            if (OrderManager.listener != null) {
                OrderManager.notifyListenerAndClear(0, success, errorMessage);
            }
        }
    }

    /**
     * Builds the POST parameter list for an order submission request.
     *
     * @param params the list to which request parameters are added
     * @return the constructed URL
     */
    @Override
    public String buildUrl(List params) {
        // No query string; every request value goes into the params list.
        String url = "http://203.0.113.10/TSHKANDROID/" + "TSHK0020.aspx";
        String p0 = "";
        // A non-empty prefix is trimmed and put before the account number, e.g. "A" and "123" give
        // p0 "A123".
        if (serverPrefix != null && serverPrefix.length() > 0) {
            p0 += serverPrefix.trim();
        }
        p0 += accountNo.trim();

        params.add(new BasicNameValuePair("p0", p0));
        params.add(new BasicNameValuePair("p1", stockCode.trim()));
        params.add(new BasicNameValuePair("p2", ""));
        params.add(new BasicNameValuePair("p3", String.valueOf(AccountSession.market)));
        params.add(new BasicNameValuePair("p4", "2"));
        // A side of 0 is sent as "B"; any other side value is sent as "S".
        params.add(new BasicNameValuePair("p5", AccountSession.side == 0 ? "B" : "S"));
        params.add(new BasicNameValuePair("p6", AccountSession.accountNo.trim()));
        params.add(new BasicNameValuePair("p7", String.valueOf(AccountSession.type)));
        params.add(new BasicNameValuePair("p8", "0"));
        // The price is kept in thousandths: 12345 becomes "12.345" through integer division and
        // remainder.
        params.add(new BasicNameValuePair("p9", String.format("%d.%03d", AccountSession.price / 1000, AccountSession.price % 1000)));
        params.add(new BasicNameValuePair("p10", "0"));
        // Sends the local IP address of the connection that SecureConnection2.openSocket returns.
        params.add(new BasicNameValuePair("p11", SecureConnection2.openSocket().getLocalIpAddress()));
        params.add(new BasicNameValuePair("p12", clientId));
        params.add(new BasicNameValuePair("p13", "0"));

        // p15 is added only for quantity 1 ("Y") or 2 ("N"); any other value leaves it out.
        switch (AccountSession.quantity) {
            case 1: params.add(new BasicNameValuePair("p15", "Y")); break;
            case 2: params.add(new BasicNameValuePair("p15", "N")); break;
            default: break;
        }

        // p14 is added only for market 0 ("HK") or market 2 ("US").
        switch (AccountSession.market) {
            case 0: params.add(new BasicNameValuePair("p14", "HK")); break;
            case 2: params.add(new BasicNameValuePair("p14", "US")); break;
            default: break;
        }

        params.add(new BasicNameValuePair("ca1", "0"));
        params.add(new BasicNameValuePair("ca2", "0"));
        params.add(new BasicNameValuePair("ca3", ""));
        params.add(new BasicNameValuePair("ca4", ""));
        params.add(new BasicNameValuePair("TP", "6"));

        // Looked up and cast on every call, even for markets whose description does not use it.
        Commodity commodity = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(UserInfoStore.getAccountIndex());

        // for other markets the plain text stays the p0 value
        String plainText = p0;
        switch (AccountSession.market) {
            case 0:
                // Joins the market label, category name, code and name with spaces removed,
                // session id, buy or sell text, account, token key, share count and the price in
                // the same format as p9.
                plainText = "[香港市場]" + commodity.getCategory().getName() + "-" + commodity.getCode().replace(" ", "") + "-" + commodity.name.toString().replace(" ", "") + "[複] "
                        + AccountSession.sessionId + " : "
                        + (AccountSession.side == 0 ? "買進" : "賣出")
                        + " [" + AccountSession.accountNo.trim() + "] "
                        + AccountSession.tokenKey + " "
                        + String.valueOf(AccountSession.type) + "股 "
                        + String.format("%d.%03d", AccountSession.price / 1000, AccountSession.price % 1000) + "元";
                break;

            case 2:
                // Same as the HK text, with an AON flag added: "Y" when quantity is 1, otherwise
                // "N".
                plainText = "[美國市場]" + commodity.getCategory().getName() + "-" + commodity.getCode().replace(" ", "") + "-" + commodity.name.toString().replace(" ", "") + "[複] "
                        + AccountSession.sessionId + " : "
                        + (AccountSession.side == 0 ? "買進" : "賣出")
                        + " [" + AccountSession.accountNo.trim() + "] "
                        + AccountSession.tokenKey + " "
                        + "委託型態(AON)"
                        + (AccountSession.quantity == 1 ? "Y" : "N")
                        + String.valueOf(AccountSession.type) + "股 "
                        + String.format("%d.%03d", AccountSession.price / 1000, AccountSession.price % 1000) + "元";
                break;

            default:
                break;
        }

        String signature = null;
        // The same plainText string is sent as Plain and passed to SafetyStore, so Plain and
        // Signature are built from the same text.
        params.add(new BasicNameValuePair("Plain", plainText));
        signature = SafetyStore.getInstance().fetchRemoteText(plainText);
        params.add(new BasicNameValuePair("Signature", signature));

        return url;
    }
}
