/*
 * Parses the server's XML order listing into ConditionOrderRecord entries in the shared
 * OrderManager.errorList, and builds the GET URL that requests that listing. buildUrl is called
 * first to form the request, and onResponse then receives the response stream. Once the server's
 * error text is checked, onResponse clears the shared list and refills it, so entries from an
 * earlier response do not survive. While reading rows it also copies each CodeMsg text into the
 * first matching item of OrderManager.cancelResults. Outcomes reach OrderManager.listener through
 * notifyListener with code 3 when there is no stream, and code 8 otherwise.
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

/**
 * HTTP request task for fetching the order list.
 *
 * <p>Dispatches a query to the server and parses the XML response containing
 * order details such as order ID, stock code, price, quantity, and
 * status. The parsed entries are stored in {@link OrderManager#errorList}
 * and the result is forwarded to the registered listener.</p>
 *
 * @see OrderSubmitTask
 */
class OrderListTask implements RequestHandler {

    /**
     * Trimmed and appended to p0 after the chosen prefix, so it must not be null when buildUrl
     * runs.
     */
    private final String clientCode;
    /**
     * Trimmed, Big5-encoded and sent as p1.
     */
    private final String stockCode;
    /**
     * At most one of the two prefixes is used: the primary one when it is non-empty, otherwise the
     * fallback one.
     */
    private final String primaryServerPrefix;
    private final String fallbackServerPrefix;

    /**
     * Creates a new order list request task.
     *
     * @param clientCode           the client account code
     * @param stockCode            the second request parameter
     * @param primaryServerPrefix   the prefix put before the client code
     * @param fallbackServerPrefix  the prefix used when the primary one is empty
     * @param tcpMode              not used
     */
    OrderListTask(String clientCode, String stockCode,
                   String primaryServerPrefix, String fallbackServerPrefix,
                   char tcpMode) {
        this.clientCode = clientCode;
        this.stockCode = stockCode;
        this.primaryServerPrefix = primaryServerPrefix;
        this.fallbackServerPrefix = fallbackServerPrefix;
    }

    /**
     * Processes the server response to a list-orders request.
     * Parses the XML response and populates the order error list.
     *
     * @param inputStream  the response stream, or {@code null} on failure
     * @param statusCode   the result is reported to the listener only when this is 0
     * @param responseBody the message reported when there is no response stream
     */
    @Override
    public void onResponse(InputStream inputStream, int statusCode, String responseBody) {
        // Starts as the caller's text, is replaced by the server's error text once the document is
        // parsed, or by the exception text on an I/O failure; whatever it holds at the end goes to
        // the listener.
        String errorMessage = responseBody;
        // Becomes true only after the document parses and passes the error check; any later
        // exception sets it back to false.
        boolean success = false;
        ConditionOrderRecord entry;
        try {
            // Without a stream, code 3 is reported and the method returns at once, whatever
            // statusCode is.
            if (inputStream == null) {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListener(3, false, responseBody);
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

            // Server error text ends processing before the list is cleared, so the previous
            // entries stay in OrderManager.errorList.
            if (errorMessage != "") {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListener(8, false, errorMessage);
                }
                return;
            }
            success = true;

            // getElementsByTagName returns Row elements at any depth, in document order.
            NodeList rows = doc.getElementsByTagName("Row");
            int rowCount = rows.getLength();
            // If a later row throws, the rows added before it stay in the list while success is
            // reported as false.
            OrderManager.errorList.clear();

            for (int i = 0; i < rowCount; i++) {
                Node rowNode = rows.item(i);
                entry = new ConditionOrderRecord();
                if (rowNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Per-row values read by the CodeMsg branch; they stay "" and 0 unless OID and
                    // CreateTime were visited earlier in this same row.
                    String orderId = "";
                    int codeMsgPrice = 0;
                    int codeMsgAsk = 0;
                    int codeMsgSell = 0;

                    NamedNodeMap attributes = rowNode.getAttributes();
                    int attrCount = attributes.getLength();
                    // Attributes are visited in NamedNodeMap order, and the Qafter and CodeMsg
                    // branches read values that other branches set earlier in this loop.
                    for (int j = 0; j < attrCount; j++) {
                        Node attr = attributes.item(j);
                        if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                            if (attr.getNodeName().equals("Action")) {
                                // A non-numeric value makes parseInt throw, which ends the whole
                                // parse in the outer handler with success false.
                                entry.action = Integer.parseInt(attr.getNodeValue());
                            }
                            else if (attr.getNodeName().equals("AID")) {
                                String aid = attr.getNodeValue();
                            }
                            else if (attr.getNodeName().equals("OID")) {
                                orderId = attr.getNodeValue();
                                entry.orderId = orderId;
                            }
                            else if (attr.getNodeName().equals("CreateTime")) {
                                String createTime = attr.getNodeValue();
                                // The one CreateTime string is read by three BrokerConfig parsers,
                                // one for each of the three create fields.
                                int createYear = BrokerConfig.instance.encodeGregorianDate(createTime);
                                entry.createYear = createYear;
                                int createMonth = BrokerConfig.instance.parseTimeMinutesField(createTime);
                                entry.createMonth = createMonth;
                                int createDay = BrokerConfig.instance.parseTimeSecondsField(createTime);
                                entry.createDay = createDay;
                                // kept for matching a later CodeMsg against the pending results
                                codeMsgSell = createYear;
                                codeMsgPrice = createMonth;
                                codeMsgAsk = createDay;
                            }
                            else if (attr.getNodeName().equals("TDate")) {
                                String tdate = attr.getNodeValue();
                                int tradeYear = BrokerConfig.instance.encodeGregorianDate(tdate);
                                entry.tradeYear = tradeYear;
                            }
                            else if (attr.getNodeName().equals("TT")) {
                                int tt = Integer.parseInt(attr.getNodeValue());
                                entry.tradeType = tt;
                            }
                            else if (attr.getNodeName().equals("OT")) {
                                String ot = attr.getNodeValue();
                            }
                            else if (attr.getNodeName().equals("BS")) {
                                String bs = attr.getNodeValue();
                                // Only an exact "B" maps to side code 0; any other value,
                                // including "b" or "", maps to 1 before Side.fromValue converts
                                // it.
                                int sideCode = bs.equals("B") ? 0 : 1;
                                Side side = Side.fromValue(sideCode);
                                entry.side = side;
                            }
                            else if (attr.getNodeName().equals("StockID")) {
                                String stockId = attr.getNodeValue();
                                entry.stockCode = stockId;
                            }
                            else if (attr.getNodeName().equals("StockName")) {
                                String stockName = attr.getNodeValue();
                                entry.stockName = stockName;
                            }
                            else if (attr.getNodeName().equals("Qoriginal")) {
                                int originalQty = Integer.parseInt(attr.getNodeValue());
                                entry.originalQty = originalQty;
                            }
                            else if (attr.getNodeName().equals("Qbefore")) {
                                int beforeQty = Integer.parseInt(attr.getNodeValue());
                                entry.beforeQty = beforeQty;
                            }
                            else if (attr.getNodeName().equals("Qafter")) {
                                String afterStr = attr.getNodeValue();
                                int afterQty = Integer.parseInt(afterStr);
                                // Uses the originalQty this row has already set, e.g. Qoriginal
                                // 1000 then Qafter 400 gives filledQty 600.
                                int filledQty = entry.originalQty - afterQty;
                                entry.filledQty = filledQty;
                            }
                            else if (attr.getNodeName().equals("Qmatched")) {
                                int matchedQty = Integer.parseInt(attr.getNodeValue());
                                entry.matchedQty = matchedQty;
                            }
                            else if (attr.getNodeName().equals("Price")) {
                                String priceStr = attr.getNodeValue();
                                int price;
                                try {
                                    // Parsed with a scale of 1000; any exception gives 0, so a bad
                                    // price does not abort the row. OrderSubmitTask writes such a
                                    // value, 12345, as "12.345".
                                    price = Formatter.parseScaledInt(priceStr, 1000);
                                } catch (Exception e) {
                                    price = 0;
                                }
                                entry.price = price;
                            }
                            else if (attr.getNodeName().equals("PriceType")) {
                                String priceTypeStr = attr.getNodeValue();
                                int priceType;
                                try {
                                    // Parsed the same way as Price, with 0 on any exception.
                                    priceType = Formatter.parseScaledInt(priceTypeStr, 1000);
                                } catch (Exception e) {
                                    priceType = 0;
                                }
                                entry.action = priceType;
                            }
                            else if (attr.getNodeName().equals("Code")) {
                                String code = attr.getNodeValue();
                            }
                            else if (attr.getNodeName().equals("CodeMsg")) {
                                String codeMsg = attr.getNodeValue();
                                // Linear scan for the first cancel result whose orderNo equals
                                // this row's OID and whose bid price, askPrice and bidCount equal
                                // the month, day and year values from CreateTime; the break leaves
                                // later matches untouched.
                                for (int k = 0; k < OrderManager.cancelResults.size(); k++) {
                                    if (OrderManager.cancelResults.get(k).orderNo.equals(orderId)
                                            && codeMsgPrice == OrderManager.cancelResults.get(k).getBidPrice()
                                            && codeMsgAsk == OrderManager.cancelResults.get(k).askPrice
                                            && codeMsgSell == OrderManager.cancelResults.get(k).bidCount) {
                                        OrderManager.cancelResults.get(k).title = codeMsg;
                                        break;
                                    }
                                }
                                // The record keeps the text whether or not a cancel result
                                // matched.
                                entry.codeMessage = codeMsg;
                            }
                            else if (attr.getNodeName().equals("State")) {
                                String state = attr.getNodeValue();
                                try {
                                    // Only "4" and "5" get their own texts; empty, "A", "2", "8"
                                    // and any other code all get the same default text, which the
                                    // catch also uses.
                                    if (state.length() == 0) {
                                        entry.stateText = "新委託";
                                    }
                                    else if (state.equals("A")) {
                                        entry.stateText = "新委託";
                                    }
                                    else if (state.equals("2")) {
                                        entry.stateText = "新委託";
                                    }
                                    else if (state.equals("4")) {
                                        entry.stateText = "刪單";
                                    }
                                    else if (state.equals("5")) {
                                        entry.stateText = "改量";
                                    }
                                    else if (state.equals("8")) {
                                        entry.stateText = "新委託";
                                    }
                                    else {
                                        entry.stateText = "新委託";
                                    }
                                } catch (Exception e) {
                                    entry.stateText = "新委託";
                                }
                            }
                            else if (attr.getNodeName().equals("StateMsg")) {
                                String stateMsg = attr.getNodeValue();
                                entry.stateMessage = stateMsg;
                            }
                            else if (attr.getNodeName().equals("Source")) {
                                String source = attr.getNodeValue();
                            }
                            else if (attr.getNodeName().equals("Exch")) {
                                String exch = attr.getNodeValue();
                            }
                            else {
                                String unknownName = attr.getNodeName();
                            }
                        }
                    }
                    // Added even when some attributes were missing; those fields keep whatever a
                    // new ConditionOrderRecord starts with.
                    OrderManager.errorList.add(entry);
                }
            }
        } catch (IOException ex) {
            // Falls back to toString when the exception has no message, so the listener gets text;
            // success is still false because only parsing can throw this.
            errorMessage = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            ex.printStackTrace();
        } catch (Exception e) {
            // Covers parse failures, where errorMessage was set to "", and failures inside the row
            // loop after success was set.
            success = false;
            e.printStackTrace();
        }

        // The final report is sent only for status 0, while the early returns above report
        // whatever the status is.
        if (statusCode == 0) {
            if (OrderManager.listener != null) {
                OrderManager.notifyListener(8, success, errorMessage);
            }
        }
    }

    /**
     * Builds the HTTP request URL for listing orders.
     *
     * @param params unused for this request type
     * @return the constructed URL
     */
    @Override
    public String buildUrl(List params) {
        // All values travel in the query string; the params list is not used.
        String url = "http://203.0.113.10/TSHKANDROID/" + "TSHK1012.aspx?p0=";
        // Emptiness is checked before trimming: primary "" with fallback "X" and client "123"
        // gives p0=X123, and with neither prefix p0=123.
        if (primaryServerPrefix != null && primaryServerPrefix.length() > 0) {
            url += primaryServerPrefix.trim();
        } else if (fallbackServerPrefix != null && fallbackServerPrefix.length() > 0) {
            url += fallbackServerPrefix.trim();
        }
        url += clientCode.trim();
        url += "&p1=";
        // The trimmed stock code is Big5-encoded by NetworkManager before it is placed in the URL.
        url += NetworkManager.encodeBig5(stockCode.trim());
        // p2 is fixed at 999, p3 is sent empty and TP is 6.
        url += "&p2=999&p3=";
        url += "&TP=6";
        return url;
    }
}
