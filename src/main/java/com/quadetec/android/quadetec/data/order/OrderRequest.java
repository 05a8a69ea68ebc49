/*
 * Builds and handles one order request based on the order held in OrderForm. buildUrl fills the
 * form parameters from the constructor values, OrderForm's statics and the selected primary
 * account. It adds a readable summary of the order together with a signature of that summary, then
 * returns the endpoint. onResponse parses the XML reply and reports failure when an Error element
 * carries text. Otherwise it refills OrderManager.orderResults with one OrderResult per Row before
 * reporting code 1 to the listener.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * OrderManager.requestOrderHistory fills the constructor in order with UserInfoStore's extra
 * account, account number, extra password and login id. So branchCode receives the extra password
 * and token receives the login id.
 */
class OrderRequest implements RequestHandler {
    private final String sessionCode;
    private final String accountNo;
    private final String branchCode;
    private final String token;

    OrderRequest(String sessionCode, String accountNo, String branchCode, String token) {
        this.sessionCode = sessionCode;
        this.accountNo = accountNo;
        this.branchCode = branchCode;
        this.token = token;
    }

    /**
     * A null stream means the transport failed: the listener gets code 1, false and msg, and the
     * method returns without checking responseCode.
     */
    @Override
    public void onResponse(InputStream inputStream, int responseCode, String msg) {
        Document document = null;
        Node node;
        NamedNodeMap nodeTypeMap;
        Node node2;
        String error = "";
        boolean success = false;
        try {
            if (inputStream == null) {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(1, false, msg);
                }
                return;
            } else {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
                document.getDocumentElement().normalize();
                // An empty result means no Error element carried a Code or Msg attribute.
                error = OrderManager.getErrorMessage(document);
                if (error == "") {
                    success = true;
                    NodeList rowList = document.getElementsByTagName("Row");
                    int length = rowList.getLength();
                    // Old results are dropped only when a reply without error arrives, so a failed
                    // reply leaves the previous list in place.
                    OrderManager.orderResults.clear();
                    for (int i2 = 0; i2 < length; i2 = i2 + 1) {
                        node = rowList.item(i2);
                        OrderResult orderResult = new OrderResult();
                        // A row that is not an element is skipped, and the OrderResult created for
                        // it is discarded.
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            String message = "";
                            nodeTypeMap = node.getAttributes();
                            int length2 = nodeTypeMap.getLength();
                            for (int i = 0; i < length2; i = i + 1) {
                                node2 = nodeTypeMap.item(i);
                                // Type 2 is ATTRIBUTE_NODE. OID is skipped, and names other than
                                // OrderNO and OrderMessage are read and ignored.
                                if (node2.getNodeType() == 2 && !node2.getNodeName().equals("OID")) {
                                    if (node2.getNodeName().equals("OrderNO")) {
                                        orderResult.orderNo = node2.getNodeValue();
                                    } else if (node2.getNodeName().equals("OrderMessage")) {
                                        message = node2.getNodeValue();
                                    } else {
                                        node2.getNodeName();
                                    }
                                }
                            }
                            // Every element row is marked SUCCESS whatever its message says. The
                            // message is empty when the row has no OrderMessage attribute.
                            orderResult.message = message;
                            orderResult.status = ResultStatus.SUCCESS;
                            OrderManager.orderResults.add(orderResult);
                        }
                    }
                } else {
                    // An error reply is reported with its text and returns before the responseCode
                    // check below, so it never produces a second notice.
                    success = false;
                    if (OrderManager.listener != null) {
                        OrderManager.notifyListenerAndClear(1, false, error);
                    }
                    return;
                }
            }
        } catch (IOException e) {
            // Exceptions fall through to the final report with success still false and the
            // exception text as the message.
            error = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e2) {
            success = false;
            error = e2.toString();
            e2.printStackTrace();
        }
        // The final notice goes out only when responseCode is 0. Otherwise a successful parse
        // updates orderResults without telling the listener.
        if (responseCode == 0 && OrderManager.listener != null) {
            OrderManager.notifyListenerAndClear(1, success, error);
        }
    }

    /**
     * Appends every form parameter to targetList and returns only the endpoint URL.
     */
    @Override
    public String buildUrl(List targetList) {
        String url = new StringBuilder(String.valueOf("http://203.0.113.10/TSHKANDROID/")).append("TSHK0040.aspx").toString();
        String sessionStr = "";
        String sessionValue;
        // p0 is branchCode trimmed followed by sessionCode trimmed. For example, branch " 12" and
        // session "A9 " give "12A9". A null or empty branchCode gives sessionCode alone, and
        // sessionCode must not be null.
        if (branchCode != null && branchCode.length() > 0) {
            sessionStr = new StringBuilder(String.valueOf(sessionStr)).append(branchCode.trim()).toString();
            sessionValue = new StringBuilder(String.valueOf(sessionStr)).append(sessionCode.trim()).toString();
        } else {
            sessionStr = new StringBuilder(String.valueOf(sessionStr)).toString();
            sessionValue = new StringBuilder(String.valueOf(sessionStr)).append(sessionCode.trim()).toString();
        }
        targetList.add(new BasicNameValuePair("p0", sessionValue));
        // accountNo and the OrderForm strings are trimmed, so all of them must be non-null, which
        // means an OrderForm detail setter must have run.
        targetList.add(new BasicNameValuePair("p1", accountNo.trim()));
        targetList.add(new BasicNameValuePair("p2", ""));
        targetList.add(new BasicNameValuePair("p3", String.valueOf(OrderForm.market)));
        targetList.add(new BasicNameValuePair("p4", "2"));
        targetList.add(new BasicNameValuePair("p5", OrderForm.accountNo.trim()));
        targetList.add(new BasicNameValuePair("p6", OrderForm.tradeCode.trim()));
        // Side 0 is sent as "B", and any other value as "S".
        targetList.add(new BasicNameValuePair("p7", OrderForm.side == 0 ? "B" : "S"));
        targetList.add(new BasicNameValuePair("p8", "0"));
        targetList.add(new BasicNameValuePair("p9", SecureConnection2.openSocket().getLocalIpAddress()));
        targetList.add(new BasicNameValuePair("p10", token));
        // p11 is added only for markets 0 and 2. Other markets send no p11.
        switch (OrderForm.market) {
            case 0:
                targetList.add(new BasicNameValuePair("p11", "HK"));
                break;
            case 2:
                targetList.add(new BasicNameValuePair("p11", "US"));
                break;
        }
        targetList.add(new BasicNameValuePair("ca1", "0"));
        targetList.add(new BasicNameValuePair("ca2", "0"));
        targetList.add(new BasicNameValuePair("ca3", ""));
        targetList.add(new BasicNameValuePair("ca4", ""));
        targetList.add(new BasicNameValuePair("TP", "6"));
        // Reads the primary entry at UserInfoStore.getAccountIndex(). With the default index of -1
        // (no selection), List.get throws IndexOutOfBoundsException.
        Commodity entry = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(UserInfoStore.getAccountIndex());
        // Markets other than HK and US sign the p0 value unchanged
        String commodityInfo = sessionValue;
        switch (OrderForm.market) {
            case 0:
                // The price is stored in thousandths, so 12345 becomes "12.345" and 500 becomes
                // "0.500". The summary joins the market label, the account's category, its code
                // and name with spaces removed, the description, the original side, the trade
                // code, the symbol, the quantity with its share unit, the price, and a
                // delete-order suffix.
                commodityInfo = new StringBuilder("[香港市場]").append(entry.getCategory().getCategory()).append("-").append(entry.getCode().replace(" ", "")).append("-").append(entry.name.toString().replace(" ", "")).append("[複] ").append(OrderForm.orderDesc).append(" : ").append(OrderForm.side == 0 ? "原買進" : "原賣出").append(" [").append(OrderForm.tradeCode.trim()).append("] ").append(OrderForm.orderSymbol).append(" ").append(String.valueOf(OrderForm.orderQuantity)).append("股 ").append(String.format("%d.%03d", Integer.valueOf(OrderForm.orderPrice / 1000), Integer.valueOf(OrderForm.orderPrice % 1000))).append("元").append("-刪單").toString();
                break;
            case 2:
                // Builds the same summary as the case above, with the US market label at the
                // start.
                commodityInfo = new StringBuilder("[美國市場]").append(entry.getCategory().getCategory()).append("-").append(entry.getCode().replace(" ", "")).append("-").append(entry.name.toString().replace(" ", "")).append("[複] ").append(OrderForm.orderDesc).append(" : ").append(OrderForm.side == 0 ? "原買進" : "原賣出").append(" [").append(OrderForm.tradeCode.trim()).append("] ").append(OrderForm.orderSymbol).append(" ").append(String.valueOf(OrderForm.orderQuantity)).append("股 ").append(String.format("%d.%03d", Integer.valueOf(OrderForm.orderPrice / 1000), Integer.valueOf(OrderForm.orderPrice % 1000))).append("元").append("-刪單").toString();
                break;
        }
        // The text sent as Plain is exactly the string passed for signing, so the two parameters
        // always match.
        targetList.add(new BasicNameValuePair("Plain", commodityInfo));
        // Whatever the current SafetyStore instance returns for the summary is sent as Signature.
        String assignedRef = SafetyStore.getInstance().fetchRemoteText(commodityInfo);
        targetList.add(new BasicNameValuePair("Signature", assignedRef));
        return url;
    }
}
