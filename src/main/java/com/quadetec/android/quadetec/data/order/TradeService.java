/*
 * Holds the shared static lists and the listener that the order tasks read and fill, and starts
 * each request on one of two transports. Most request methods check BrokerConfig.isYuanta():
 * Yuanta accounts go through NetworkManager with request objects built from the branch, account,
 * broker and client codes. Other accounts open SecureConnection2 and connect a PacketListener task
 * under the login id. Results return through notifyListener as type, success and message:
 * OrderSubmitTask2 reports 0, CertificateCheckTask 1 (or 0 and 2 when it refuses),
 * OrderListQueryTask 3 and HoldingQueryTask 5.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.client.Client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TradeService {
    /**
     * Each task writes this before the order header: true for the order and certificate requests,
     * false for the list queries.
     */
    public static boolean isRequestMode = false;

    public static List<StatusRecord> resultList = null;
    public static List<OrderRecord5> queryList = null;
    public static List<BrokerRecord> holdingList = null;
    public static List reportList = null;
    public static List<OrderInfo> pendingList = null;
    public static List limitTable = null;
    public static List<ProductRecord> cacheList = null;

    /**
     * When non-empty, these caches take precedence over the packet body in the query tasks'
     * onPacket; nothing in this class fills them.
     */
    static List cachedQueryList = null;
    static List cachedResultList = null;
    static List extraList = null;

    /**
     * Only one listener is held; setListener replaces it, and reset clears it so later replies go
     * unreported.
     */
    static OrderListener listener;

    /**
     * Starts at 1 and is overwritten by OrderSubmitTask2 from EASYTRADE and SPTRADE replies.
     */
    public static int orderSide = 1;

    public static ArrayList orderList = null;

    static {
        TradeService.orderList = null;
        TradeService.resultList = null;
        TradeService.queryList = null;
        TradeService.holdingList = null;
        TradeService.reportList = null;
        TradeService.pendingList = null;
        TradeService.limitTable = null;
        TradeService.cacheList = null;
        TradeService.cachedQueryList = null;
        TradeService.cachedResultList = null;
        TradeService.extraList = null;
        // After class initialisation every list is an empty ArrayList rather than null, so callers
        // can clear or add without checking.
        TradeService.resultList = new ArrayList();
        TradeService.orderList = new ArrayList();
        TradeService.queryList = new ArrayList();
        TradeService.holdingList = new ArrayList();
        TradeService.reportList = new ArrayList();
        TradeService.pendingList = new ArrayList();
        TradeService.limitTable = new ArrayList();
        TradeService.cacheList = new ArrayList();
        TradeService.cachedQueryList = new ArrayList();
        TradeService.cachedResultList = new ArrayList();
        TradeService.extraList = new ArrayList();
    }

    /**
     * On the socket path this submits the order held in AccountSession through OrderSubmitTask2.
     */
    public static void requestInventory() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new StockOrderRequest(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), true, true, false, true);
        }
        else {
            SecureConnection2.openSocket().connect(new OrderSubmitTask2(), UserInfoStore.getLoginId());
        }
    }

    /**
     * On the socket path this sends CertificateCheckTask, whose reply arrives as type 1.
     */
    public static void requestBalance() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new SignedFormRequest(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), true, true, false, true);
        }
        else {
            SecureConnection2.openSocket().connect(new CertificateCheckTask(), UserInfoStore.getLoginId());
        }
    }

    public static void requestPositions() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new StatusQueryHandler(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), true, true, false, true);
        }
        else {
            SecureConnection2.openSocket().connect(new StatusCodec(), UserInfoStore.getLoginId());
        }
    }

    public static void requestOrdersLevel2() {
        // Cleared before either transport runs, because OrderListQueryTask only appends to this
        // list.
        TradeService.queryList.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderRecordHandler(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode(), '2'), UserInfoStore.getLoginId(), true, true, false, false);
        }
        else {
            SecureConnection2.openSocket().connect(new OrderListQueryTask('2'), UserInfoStore.getLoginId());
        }
    }

    public static void requestOrdersLevel1() {
        TradeService.queryList.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderRecordHandler(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode(), '1'), UserInfoStore.getLoginId(), true, true, false, false);
        }
        else {
            SecureConnection2.openSocket().connect(new OrderListQueryTask('1'), UserInfoStore.getLoginId());
        }
    }

    public static void requestDealRecords() {
        // pendingList is cleared before the request, whichever transport is used.
        TradeService.pendingList.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new OrderInfoHandler(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), true, true, false, false);
        }
        else {
            SecureConnection2.openSocket().connect(new QuoteListCodec(), UserInfoStore.getLoginId());
        }
    }

    /**
     * Only Yuanta accounts send anything; for other brokers this does nothing.
     */
    public static void requestSettlement() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new ClearingRequest(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), false, true, false, false);
        }
    }

    public static void requestHoldings() {
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new SettlementRequest(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), false, true, false, false);
        }
        else {
            // HoldingQueryTask clears holdingList itself when it builds the packet.
            SecureConnection2.openSocket().connect(new HoldingQueryTask(), UserInfoStore.getLoginId());
        }
    }

    public static void requestHoldingsQuery() {
        // No broker check here: the socket transport is always used.
        SecureConnection2.openSocket().connect(new CodeTableCodec(), UserInfoStore.getLoginId());
    }

    public static void reset() {
        // The listener is cleared before the transport is cancelled or disconnected.
        TradeService.listener = null;
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().cancel();
        }
        else {
            SecureConnection2.openSocket().disconnect();
        }
    }

    /**
     * For Yuanta, a positive symbol code for code plus ":TW" is returned directly. Otherwise the
     * code is looked up in limitTable, and 1000 is the result when nothing matches. Example:
     * Yuanta, a symbol code of 0 for "0080" seeds the table, and the lookup returns 200.
     */
    public static int getCodeLimit(final String code) {
        if (BrokerConfig.isYuanta()) {
            final int value = Client.getSymbolCode(String.valueOf(code) + ":TW");
            if (value > 0) {
                return value;
            }
            // Seeds three entries only into an existing empty table, so entries already present
            // are left untouched.
            if (TradeService.limitTable != null && TradeService.limitTable.size() == 0) {
                final CaKey key = new CaKey();
                key.cpId = "0081";
                key.brokerId = 100;
                TradeService.limitTable.add(key);
                final CaKey key2 = new CaKey();
                key2.cpId = "0080";
                key2.brokerId = 200;
                TradeService.limitTable.add(key2);
                final CaKey key3 = new CaKey();
                key3.cpId = "008201";
                key3.brokerId = 100;
                TradeService.limitTable.add(key3);
            }
        }
        final Iterator iterator = TradeService.limitTable.iterator();
        int limit = 1000;
        while (iterator.hasNext()) {
            final CaKey caKey = (CaKey)iterator.next();
            // The match is exact and the first match wins; for non-Yuanta accounts the table is
            // used as it stands.
            if (code.equals(caKey.cpId)) {
                limit = caKey.brokerId;
                break;
            }
        }
        return limit;
    }

    /**
     * The order argument is used only in Yuanta mode. The socket path sends the same
     * QuoteListCodec as requestDealRecords.
     */
    public static void requestCancelOrder(final int order) {
        // Cleared before the request on both transports.
        TradeService.pendingList.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new PositionRequest2(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode(), order), UserInfoStore.getLoginId(), false, true, false, false);
        }
        else {
            SecureConnection2.openSocket().connect(new QuoteListCodec(), UserInfoStore.getLoginId());
        }
    }

    public static void requestModifyOrder() {
        // pendingList is cleared for every broker, but only Yuanta sends a request.
        TradeService.pendingList.clear();
        if (BrokerConfig.isYuanta()) {
            NetworkManager.getInstance().execute(new TradeDetailRequest(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getBrokerCode(), UserInfoStore.getClientCode()), UserInfoStore.getLoginId(), false, true, false, false);
        }
    }

    public static void requestBatchCancel() {
        if (BrokerConfig.isYuanta()) {
            // This request uses the server name and login id instead of the broker and client
            // codes; pendingList is cleared afterwards for every broker.
            NetworkManager.getInstance().execute(new BankBalanceRequest(UserInfoStore.getBranchCode(), UserInfoStore.getAccountNo(), UserInfoStore.getServerName(), UserInfoStore.getLoginId()), UserInfoStore.getLoginId(), false, true, false, false);
        }
        TradeService.pendingList.clear();
    }

    public static void setListener(final OrderListener listener) {
        TradeService.listener = listener;
    }

    static void notifyListener(final int type, final boolean state, final String message) {
        // The field is read once into a local, so a reset between the null check and the call
        // cannot cause a NullPointerException.
        final OrderListener current = TradeService.listener;
        if (current != null) {
            current.onResult(type, state, message);
        }
    }
}
