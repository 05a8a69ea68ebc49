/*
 * Acts as a static hub for order queries. Each request method builds a task from the credentials
 * in UserInfoStore and hands it to NetworkManager, but only when the broker check in BrokerConfig
 * passes. Response handlers such as OrderRequest refill the shared result lists and report back to
 * the single registered ResultCallback through notifyListener or notifyListenerAndClear. The
 * static initializer creates the lists once, and the methods here only clear them and never
 * replace them. getErrorMessage pulls the server's error text out of a parsed XML reply, and
 * callers treat an empty result as success.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrderManager {

    /**
     * Only one listener is kept. setListener replaces the previous one, and setting null silences
     * all notifications.
     */
    static ResultCallback listener;
    public static int orderType;
    public static ArrayList searchResults;
    public static ArrayList pendingList;
    public static List<OrderResult> orderResults;
    public static List<OrderDetail> cancelResults;
    public static List<ForeignStockOrderItem> modifyResults;
    public static List queryResults;
    public static List<AccountBalance> historyResults;
    public static List<ConditionOrderRecord> errorList;

    static {
        // The nulls assigned below are replaced at once by empty lists, so every list field is
        // non-null once the class has loaded.
        orderType = 2;
        searchResults = null;
        pendingList = null;
        orderResults = null;
        cancelResults = null;
        modifyResults = null;
        queryResults = null;
        historyResults = null;
        errorList = null;

        orderResults = new ArrayList();
        searchResults = new ArrayList();
        pendingList = new ArrayList();
        cancelResults = new ArrayList();
        modifyResults = new ArrayList();
        queryResults = new ArrayList();
        historyResults = new ArrayList();
        errorList = new ArrayList();
    }


    /**
     * For other broker types this sends nothing and notifies no listener.
     */
    public static void requestOrderList() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderSubmitTask(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getLoginId()), UserInfoStore.getLoginId(), true, true, false, true);
        }
    }

    /**
     * seq is passed unchanged into the request.
     */
    public static void requestOrderDetail(int seq) {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new CashBalanceRequest(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getLoginId(), seq), UserInfoStore.getLoginId(), false, true, false, true);
        }
    }

    public static void requestOrderHistory() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderRequest(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getLoginId()), UserInfoStore.getLoginId(), true, true, false, true);
        }
    }

    public static void requestPositions() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderSubmitRequest(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getLoginId()), UserInfoStore.getLoginId(), true, true, false, true);
        }
    }

    /**
     * errorList is cleared before the broker check, so it is emptied even when no request goes
     * out. notifyListenerAndClear also calls this method for result code 3.
     */
    public static void clearOrderResults() {
        errorList.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderListTask(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getSecondPassword(), '2'), UserInfoStore.getLoginId(), false, true, false, false);
        }
    }

    /**
     * Follows the same pattern as clearOrderResults: clear one list, then send a task with mode
     * character '2'.
     */
    public static void cancelOrders() {
        cancelResults.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new TodayOrderListTask(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getSecondPassword(), '2'), UserInfoStore.getLoginId(), false, true, false, false);
        }
    }

    /**
     * Clears cancelResults, the same list that cancelOrders clears, and sends mode character '1'
     * instead of '2'.
     */
    public static void modifyOrders() {
        cancelResults.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderStatusQueryTask(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getSecondPassword(), '1'), UserInfoStore.getLoginId(), false, true, false, false);
        }
    }

    /**
     * queryResults is emptied first, so readers see an empty list until the reply refills it.
     */
    public static void requestOrderQueue() {
        queryResults.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderListRequest(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getSecondPassword()), UserInfoStore.getLoginId(), false, true, true, false);
        }
    }

    /**
     * modifyResults is emptied before the request, whatever the broker type.
     */
    public static void requestDeals() {
        modifyResults.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new PortfolioQueryTask(UserInfoStore.getExtraAccount(), UserInfoStore.getAccountNo(), UserInfoStore.getExtraPassword(), UserInfoStore.getSecondPassword()), UserInfoStore.getLoginId(), false, true, true, false);
        }
    }

    public static void setListener(ResultCallback resultListener) {
        listener = resultListener;
    }

    /**
     * Notifies the listener first. Then, for code 3 only, it calls clearOrderResults, which clears
     * errorList and may send a new request. OrderRequest always passes code 1, so its calls never
     * trigger the clearing.
     */
    static void notifyListenerAndClear(int resultCode, boolean success, String message) {
        if (listener != null) {
            listener.onResult(resultCode, success, message);
        }
        if (resultCode == 3) {
            clearOrderResults();
        }
    }

    /**
     * Does the same notification as notifyListenerAndClear but never triggers the code-3
     * follow-up.
     */
    static void notifyListener(int resultCode, boolean success, String message) {
        if (listener != null) {
            listener.onResult(resultCode, success, message);
        }
    }


    /**
     * Scans the attributes of every Error element. A Code attribute is kept as a fallback, and a
     * later Code overwrites an earlier one. The first Msg attribute found is returned at once. For
     * example, Error with Code "E1" and Msg "bad" gives "bad", and Error with only Code "E1" gives
     * "E1". A null document, or one with no Error element, gives the empty string.
     */
    public static String getErrorMessage(Document document) {
        String msg = "";
        if (document != null) {
            NodeList nodeList = document.getElementsByTagName("Error");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    NamedNodeMap nodeTypeMap = node.getAttributes();
                    for (int j = 0; j < nodeTypeMap.getLength(); j++) {
                        Node attr = nodeTypeMap.item(j);
                        if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                            if (attr.getNodeName().equals("Code")) {
                                msg = attr.getNodeValue();
                            }
                            if (attr.getNodeName().equals("Msg")) {
                                return attr.getNodeValue();
                            }
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * Maps 0, 1 and 2 to the fixed labels for Hong Kong, Japan and the United States. Any other
     * value gives the empty string.
     */
    public static String getMarketName(int type) {
        String name = "";
        switch (type) {
            case 0:
                name = "香港";
                break;
            case 1:
                name = "日本";
                break;
            case 2:
                name = "美國";
                break;
        }
        return name;
    }
}
