/*
 * Static entry point and shared state for order traffic. Each request method builds a
 * ConnectionListener and hands it to SecureConnection.openSocket().connect. Those listeners later
 * write their parsed results into the static lists here and report back through notifyResult to
 * the single responseHandler. The lists are created once in the static initializer and are shared
 * by every request, so callers read them after the handler reports. The query methods need a
 * selected account; without one they load the no-account page instead of connecting.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class OrderRequests2 {
	public static boolean requesting = false;
	public static StockListListener session;
	public static int sequenceNo = 1;
	public static ArrayList records = null;
	public static List<OrderState> accounts = null;
	public static ArrayList<StockInfo> pendingOrders = new ArrayList<>();
	public static List<StockInfo2> stockInfos = null;
	public static List<QuoteInfo2> positions = null;
	public static List<StockDetail> history = null;
	public static List<NewsInfo> conditionOrders = null;
	public static List cancelList = null;
	public static List reports = null;
	private static List cache = null;
	static List cachedPositions = null;
	static List cachedConditions = null;
	public static MarketInfoListener listener;
	public static ArrayList sentRequests = null;
	public static ArrayList queue = null;

	
	/**
	 * Starts the socket monitor before connecting, unlike the request* methods. It routes by
	 * brokerId and marketCode rather than by the selected account's fields.
	 */
	public static void sendNewOrder(String accountCode, int marketCode, String brokerId,
									String tradeType, String stockCode, String exchangeCode, String marketCode2,
									String taiwanMarketCode,
									byte[] sequenceKey, String orderId, byte[] account3,
									int sequenceNo, StockListListener stockListListener) {
		SecureConnection.openSocket().startMonitor();
		SecureConnection.openSocket().connect(new StockListRequest(accountCode, brokerId, tradeType, stockCode, exchangeCode,
				marketCode2, taiwanMarketCode,
				sequenceKey,
				orderId, account3, sequenceNo, stockListListener), brokerId, marketCode);
	}

	/**
	 * The selected account is dereferenced without a check, so one must be selected before this is
	 * called.
	 */
	public static void setListener(MarketInfoListener marketInfoListener) {
		listener = marketInfoListener;
		SecureConnection.openSocket().startMonitor();
		SecureConnection.openSocket().connect(new MarketInfoRequest(), SelectedAccount.getCurrent().expireTime,
				SelectedAccount.getCurrent().brokerId);
	}

	/**
	 * The listener passed here becomes the global responseHandler inside the NewOrderRequest
	 * constructor.
	 */
	public static void sendOrderRequest(String accountCode,int orderType,int priceType,int orderCondition,float price,int quantity,int marketCode,
										String brokerId,String tradeType,String stockCode,String exchangeCode,String marketCode2
			,String taiwanMarketCode,byte[] sequenceKey,String orderId,byte[] account3,ResultListener2 listener2){
		SecureConnection.openSocket().startMonitor();
		SecureConnection.openSocket().connect(new NewOrderRequest(accountCode, orderType, priceType, orderCondition, price, quantity,
				brokerId, tradeType, stockCode, exchangeCode, marketCode2, taiwanMarketCode, sequenceKey, orderId, account3, listener2), brokerId, marketCode);
	}

	public static void requestOrderStatus() {
		if (SelectedAccount.getCurrent() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
			return;
		}
		SecureConnection.openSocket().connect(new OrderStatusRequest(), SelectedAccount.getCurrent().expireTime, SelectedAccount.getCurrent().brokerId);
	}

	public static void requestAccountList() {
		if (SelectedAccount.getCurrent() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
			return;
		}
		
		SecureConnection.openSocket().connect(new AccountListRequest(), SelectedAccount.getCurrent().expireTime, SelectedAccount.getCurrent().brokerId);
	}

	static private final OrderRequests2 instance = new OrderRequests2();

	static {
		accounts = new ArrayList();
		records = new ArrayList();
		stockInfos = new ArrayList();
		positions = new ArrayList();
		history = new ArrayList();
		conditionOrders = new ArrayList();
		cancelList = new ArrayList();
		reports = new ArrayList();
		cache = new ArrayList();
		cachedPositions = new ArrayList();
		cachedConditions = new ArrayList();
		sentRequests = new ArrayList();
		queue = new ArrayList();
	}

	public static void requestStockQuery() {
		if (SelectedAccount.getCurrent() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket().connect(new StockQueryRequest('2'), SelectedAccount.getCurrent().expireTime, SelectedAccount.getCurrent().brokerId);
		}
		// The list is cleared on both paths, after connect is called, so with no account selected
		// the caller sees an empty list.
		stockInfos.clear();
	}
	

	public static void requestConditionList() {
		if (SelectedAccount.getCurrent() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket().connect(new ConditionListRequest(), SelectedAccount.getCurrent().expireTime, SelectedAccount.getCurrent().brokerId);
		}
		conditionOrders.clear();
	}

	/**
	 * Unlike the stock and condition queries, this leaves positions untouched here;
	 * PositionRequest3 clears them when it builds its packet.
	 */
	public static void requestPositions() {
		if (SelectedAccount.getCurrent() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
			return;
		}
		SecureConnection.openSocket().connect(new PositionRequest3(), SelectedAccount.getCurrent().expireTime, SelectedAccount.getCurrent().brokerId);
	}

	static ResultListener2 responseHandler;
	public static void setResponseHandler(ResultListener2 responseHandler) {
		OrderRequests2.responseHandler = responseHandler;
	}
	
	/**
	 * The listeners use these codes: 0 new order, 1 order status, 2 account list, 3 stock query, 4
	 * condition list, 5 positions, and 15 on connect.
	 */
	static void notifyResult(int code, boolean success, String message) {
		if (responseHandler != null)
			responseHandler.onResult(code, success, message);
	}
	
	
	/**
	 * Sign-extends a 24-bit two's-complement value. Raw values above 8388607 have 16777216
	 * subtracted, so 16777215 becomes -1 and 8388608 becomes -8388608, while 100 stays 100.
	 */
	static int readSignedInt24(BitReader r) {
		int temp = r.readBits(24);
		return (temp > 8388607) ? temp - 16777215 - 1 : temp;
	}
}
