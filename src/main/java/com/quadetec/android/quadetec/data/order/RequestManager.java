/*
 * Holds the shared static lists for order queries and starts each query. Depending on
 * BrokerConfig.isYuanta(), a request method either queues a web request on NetworkManager or opens
 * the secure socket with a packet listener. The replies fill these lists and report through
 * notifyListener to the one ResultCallback2 registered by setListener. resetListener drops that
 * callback and stops the transport. The class also builds period keys for commodity lookups and
 * turns an XML execute result into a message.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RequestManager {
	public static boolean loginFlag;
	public static ArrayList keyList;
	public static List summaryRecords;
	public static List<OrderDetail2> detailRecords;
	public static List<OrderItem2> ledgerRecords;
	public static List<StockOrderRecord> stockDetailRecords;
	public static List<ReportGroup> pageRecords;
	public static List<ResponseData> fallbackRecords;
	/**
	 * List replies copy these entries into detailRecords when a reply leaves that list empty.
	 */
	public static List emptyRecords;
	private static List configRecords;
	/**
	 * This is the only entry placed in configRecords by the static initializer.
	 */
	static OrderItem2 defaultConfig;
	static ResultCallback2 listener;

	/**
	 * Yuanta sends WebOrderRequest with mode 0. Other brokers use PriceRequest over the socket.
	 */
	public static void requestPrimary() {
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new WebOrderRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 0),
					UserInfoStore.getLoginId(), true, true, true, true);
		} else {
			SecureConnection2.openSocket().connect(new PriceRequest(),
					UserInfoStore.getLoginId());
		}
	}

	/**
	 * Only Yuanta has this mode-1 variant; for other brokers the call does nothing.
	 */
	public static void requestSecondary() {
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new WebOrderRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 1),
					UserInfoStore.getLoginId(), true, true, true, true);
		}
	}

	/**
	 * The last two ModifyOrderRequest arguments are (0,0) and (1,0) for the summary calls and
	 * (0,1) and (1,1) for the detail calls. Non-Yuanta brokers use SummaryRequest here.
	 */
	public static void requestSummary() {
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new ModifyOrderRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 0, 0),
					UserInfoStore.getLoginId(), true, true, true, true);
		} else {
			SecureConnection2.openSocket().connect(new SummaryRequest(),
					UserInfoStore.getLoginId());
		}
	}

	public static void requestSummaryAlt() {
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new ModifyOrderRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 1, 0),
					UserInfoStore.getLoginId(), true, true, true, true);
		}
	}

	public static void requestDetail() {
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new ModifyOrderRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 0, 1),
					UserInfoStore.getLoginId(), true, true, true, true);
		} else {
			// Non-Yuanta detail requests go through OrderSubmitHandler.
			SecureConnection2.openSocket().connect(new OrderSubmitHandler(),
					UserInfoStore.getLoginId());
		}
	}

	public static void requestDetailAlt() {
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new ModifyOrderRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 1, 1),
					UserInfoStore.getLoginId(), true, true, true, true);
		}
	}

	public static void requestList() {
		// cleared before the request is handed off: its answer, on another thread, may fill the list at once
		detailRecords.clear();
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new OrderFeedbackHandler(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 0),
					UserInfoStore.getLoginId(), false, true, true, false);
		} else {
			SecureConnection2.openSocket().connect(new ListRequest(),
					UserInfoStore.getLoginId());
		}
	}

	public static void requestListAlt() {
		// For brokers other than Yuanta, this only clears detailRecords and sends nothing.
		detailRecords.clear();
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new OrderFeedbackHandler(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), 1),
					UserInfoStore.getLoginId(), false, true, true, false);
		}
	}

	public static void requestLedger() {
		// ledgerRecords is cleared before sending, so the reply's entries replace the previous
		// ones rather than adding to them.
		ledgerRecords.clear();
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new TransFeedbackRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword()),
					UserInfoStore.getLoginId(), false, true, true, false);
		} else {
			SecureConnection2.openSocket().connect(new OrderListHandler(),
					UserInfoStore.getLoginId());
		}
	}

	public static void requestStockDetail() {
		stockDetailRecords.clear();
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new PositionRequest(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword()),
					UserInfoStore.getLoginId(), false, true, true, false);
		} else {
			SecureConnection2.openSocket().connect(new DetailRequest(),
					UserInfoStore.getLoginId());
		}
	}

	public static void requestLatest() {
		pageRecords.clear();
		if (BrokerConfig.isYuanta()) {
			// Yuanta fetches this page through sendPending, which sends a BranchAccountRequest.
			sendPending();
		} else {
			SecureConnection2.openSocket().connect(new TradeReportHandler(),
					UserInfoStore.getLoginId());
		}
	}

	public static void requestByCode(int type, String code) {
		// pageRecords is cleared for every broker, but only Yuanta sends a request.
		pageRecords.clear();
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().execute(
					new MarginRequestHandler(UserInfoStore.getLoginId(),
							UserInfoStore.getAccountNo(),
							UserInfoStore.getSubAccount(),
							UserInfoStore.getSecondPassword(), type, code),
					UserInfoStore.getLoginId(), false, true, true, false);
		}
	}

	public static void sendPending() {
		NetworkManager.getInstance().execute(
				new BranchAccountRequest(UserInfoStore.getLoginId(),
						UserInfoStore.getAccountNo(),
						UserInfoStore.getSubAccount(),
						UserInfoStore.getSecondPassword()),
				UserInfoStore.getLoginId(), false, true, true, false);
	}

	public static void resetListener() {
		// The listener is cleared before the transport is stopped. The parsers and notifyListener
		// check for null, so a reply that still arrives is not reported.
		RequestManager.listener = null;
		if (BrokerConfig.isYuanta()) {
			NetworkManager.getInstance().cancel();
		} else {
			SecureConnection2.openSocket().disconnect();
		}
	}

	public static void setListener(ResultCallback2 callback) {
		listener = callback;
	}

	static void notifyListener(int type, boolean success, String message) {
		// The field is read once into a local, so the null check and the call use the same
		// reference even if resetListener runs in between.
		ResultCallback2 current = RequestManager.listener;
		if (current != null) {
			current.onResult(type, success, message);
		}
	}

	// Builds a key of the form PREFIX:<month letter A-L><year digit>:TW
	public static String buildPeriodKey(String prefix, int year, int month) {
		// Month 99 means next month (12 wraps to 1) and month 0 means the current month; any other
		// month must be 1 to 12. Year 0 takes the last digit of the current year, plus one when
		// the month is before the current one. In month 11 of a year ending in 4, year 0 and month
		// 2 give "B5", and a digit of 9 plus one becomes 0.
		char[] monthCodes = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
				'K', 'L' };
		Date now = new Date();
		if (month == 99) {
			month = now.getMonth() + 1 + 1;
			if (month > 12) {
				month = 1;
			}
		}
		if (month == 0) {
			month = now.getMonth() + 1;
		}
		int yearDigit;
		if (year == 0) {
			yearDigit = now.getYear() % 10;
			if (month < now.getMonth() + 1) {
				yearDigit += 1;
			}
		} else {
			yearDigit = year;
		}
		return String.valueOf(prefix) + ":" + monthCodes[month - 1]
				+ Integer.toString(yearDigit % 10) + ":TW";
	}

	public static String lookupPeriodName(String prefix, int year, int month) {
		// When no commodity is stored under the built key, the prefix is returned unchanged.
		// Otherwise the stored name is returned, with its last two characters cut unless it
		// contains "W".
		String key = buildPeriodKey(prefix, year, month);
		CommodityData data = CommodityData.securitiesStore.get(key);
		if (data != null) {
			prefix = data.getName();
			if (!prefix.contains("W")) {
				prefix = prefix.substring(0, prefix.length() - 2);
			}
		}
		return prefix;
	}

	static {
		// Every list starts as an empty ArrayList, so none is null when the request methods use
		// it. defaultConfig.unit is assigned twice, and 60 is the value that stays.
		RequestManager.loginFlag = false;
		RequestManager.keyList = null;
		RequestManager.summaryRecords = null;
		RequestManager.detailRecords = null;
		RequestManager.ledgerRecords = null;
		RequestManager.stockDetailRecords = null;
		RequestManager.pageRecords = null;
		RequestManager.fallbackRecords = null;
		RequestManager.emptyRecords = null;
		RequestManager.configRecords = null;
		RequestManager.summaryRecords = new ArrayList();
		RequestManager.keyList = new ArrayList();
		RequestManager.detailRecords = new ArrayList();
		RequestManager.ledgerRecords = new ArrayList();
		RequestManager.stockDetailRecords = new ArrayList();
		RequestManager.pageRecords = new ArrayList();
		RequestManager.fallbackRecords = new ArrayList();
		RequestManager.emptyRecords = new ArrayList();
		RequestManager.configRecords = new ArrayList();
		RequestManager.defaultConfig = new OrderItem2();
		RequestManager.defaultConfig.serial = "台指12";
		RequestManager.defaultConfig.name = "台指12";
		RequestManager.defaultConfig.type = Side.BUY;
		RequestManager.defaultConfig.amount = 10;
		RequestManager.defaultConfig.unit = 6500000;
		RequestManager.defaultConfig.period = 4892;
		RequestManager.defaultConfig.quantity = 12;
		RequestManager.defaultConfig.code = 2008;
		RequestManager.defaultConfig.unit = 60;
		RequestManager.defaultConfig.stage = 500;
		RequestManager.configRecords.add(RequestManager.defaultConfig);
	}

	static String parseErrorMessage(Document doc) {
		// A null document keeps "no data" and still goes through the lowercase and translate step
		// below.
		String message = "no data";
		if (doc != null) {
			NodeList nodes = doc.getElementsByTagName("execute_result");
			// A document without an execute_result element returns "no data" directly, skipping
			// translation.
			if (nodes.getLength() == 0) {
				return message;
			}
			NodeList children = nodes.item(0).getChildNodes();
			if (children != null) {
				Node child = children.item(0);
				// Node type 3 is a DOM text node. If the first child is missing or not text, the
				// message stays "no data".
				if (child != null && child.getNodeType() == 3) {
					message = child.getNodeValue();
				}
			}
		}
		String lower = message.toLowerCase();
		// The comparison uses the lowercased text, so any case of "success" gives an empty
		// message. Any other text reaches ErrorMessages.translate in lowercase.
		if (lower.equals("success")) {
			message = "";
		} else {
			message = ErrorMessages.translate(lower);
		}
		return message;
	}
}
