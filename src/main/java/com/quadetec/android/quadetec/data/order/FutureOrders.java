/*
 * Shared static state and entry points for futures order work: the result lists filled by the
 * command classes, the single listener they report to, and the methods that start each request.
 * Socket-based requests need an account from account(), and without one they load the no-account
 * page. Web-broker requests run only when BrokerConfig reports a web broker, and they take their
 * credentials from UserInfoStore. Callers should set the listener before starting a request and
 * call reset to drop it and stop pending traffic.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FutureOrders {

	/**
	 * Filled by OrderQueryCommand and OrderPlaceCommand but cleared only by queryFutureOrders, so
	 * place results add to whatever is already here.
	 */
	public static List<OrderRecord3> queryResults = null;
	
	public static List<OrderItem3> orderRecords = null;
	public static List<OrderPair> cancelRecords = null;
	public static List<OrderRecord4> amendRecords = null;
	
	static OrderCallback listener;

	public FutureOrders() {
	}

	static {
		queryResults = new ArrayList();
		orderRecords = new ArrayList();
		cancelRecords = new ArrayList();
		amendRecords = new ArrayList();
	}

	/**
	 * The account the order screens selected. The classic order screens select none: they send for the classic login
	 * and the account chosen there (UserInfoStore, which the order header carries), as their other requests do.
	 */
	static SelectedAccount account() {
		SelectedAccount a = SelectedAccount.getCurrent();
		// The fallback is built afresh on each call, and only when a login id exists; otherwise
		// null is returned, which every socket-based entry point treats as no account.
		if (a == null && UserInfoStore.getLoginId().length() > 0) {
			a = new SelectedAccount();
			a.expireTime = UserInfoStore.getLoginId();
			a.accountName = "";
		}
		return a;
	}

	public static void queryFutureOrders() {
		queryResults.clear();
		// account() is called again for each argument, so with no selected account each call
		// builds a new fallback object.
		if (account() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket();
			SecureConnection.connect(new OrderQueryCommand(), account().expireTime, account().brokerId);
		}

	}
	
	public static void queryFutureAccount() {
		// Does nothing unless the broker is a web broker; the request carries the login id, trade
		// password, account, branch and the constant 1.
		if (BrokerConfig.isWebBroker()) {
			NetworkManager.getInstance().execute(new WebOrderRequest2(UserInfoStore.getLoginId(), 
					UserInfoStore.getTradePassword(), 
					UserInfoStore.getAccountNo(), 
					UserInfoStore.getBranchCode(), 
					1), 
					UserInfoStore.getLoginId(), true, true, true, true);
		}
	}

	public static void placeOrder() {
		if (account() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket();
			SecureConnection.connect(new OrderPlaceCommand(), account().expireTime, account().brokerId);
		}
	}
	
	public static void queryOrderStatus() {
		if (BrokerConfig.isWebBroker()) {
			// queryOrderStatus and queryDealRecords send the same ModifyOrderTask and differ only
			// in its last argument, 0 here and 1 there.
			NetworkManager.getInstance().execute(new ModifyOrderTask(UserInfoStore.getLoginId(), 
					UserInfoStore.getTradePassword(), 
					UserInfoStore.getAccountNo(), 
					UserInfoStore.getBranchCode(), 
					1, 0), 
					UserInfoStore.getLoginId(), 
					true, true, true, true);
		}
	}
	
	
	public static void queryOrderHistory() {
		if (account() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket();
			SecureConnection.connect(new OptionOrderSubmit(), account().expireTime, account().brokerId);
		}
	}
	
	public static void queryDealRecords() {
		if (BrokerConfig.isWebBroker()) {
			NetworkManager.getInstance().execute(new ModifyOrderTask(UserInfoStore.getLoginId(), 
					UserInfoStore.getTradePassword(), 
					UserInfoStore.getAccountNo(), 
					UserInfoStore.getBranchCode(), 
					1, 1), 
					UserInfoStore.getLoginId(), 
					true, true, true, true);
		}
	}
 
	public static void cancelOrder() {
		// cancelOrder and queryCancelableOrders both clear orderRecords before starting; this one
		// goes over the socket and the other over the web path.
		orderRecords.clear();
		if (account() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket();
			SecureConnection.connect(new OptionOrderQuery(), account().expireTime, account().brokerId);
		}
	}
	
	public static void queryCancelableOrders() {
		orderRecords.clear();
		if (BrokerConfig.isWebBroker()) {
			NetworkManager.getInstance().execute(new OrderFeedbackTask(UserInfoStore.getLoginId(), 
					UserInfoStore.getTradePassword(), 
					UserInfoStore.getAccountNo(), 
					UserInfoStore.getBranchCode(), 
					1), 
					UserInfoStore.getLoginId(), 
					false, true, true, false);
		}
	}
	 

	public static void amendOrder() {
		amendRecords.clear();
		if (account() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket();
			SecureConnection.connect(new OptionHoldingQuery(), account().expireTime, account().brokerId);
		}
	}

	public static void cancelAllOrders() {
		cancelRecords.clear();
		if (account() == null) {
			Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
		} else {
			SecureConnection.openSocket();
			SecureConnection.connect(new OptionInventoryQuery(), account().expireTime, account().brokerId);
		}
	}

	public static void setListener(OrderCallback callback) {
		listener = callback;
	}

	static void notifyListener(int type, boolean success, String message) {
		// Reads the field once, so a reset between the null check and the call cannot leave a null
		// receiver.
		OrderCallback current = listener;
		if (current != null) {
			current.onResult(type, success, message);
		}

	}

	static String resultMessageOf(Document dom) {
		return parseResultMessage(dom);
	}

	/**
	 * Takes the text of the first child of the first execute_result element. "success" in any
	 * letter case maps to an empty string, and anything else goes through ErrorMessages.translate.
	 * A document without execute_result returns "no data" untranslated, while a null document
	 * sends "no data" through translate.
	 */
	static String parseResultMessage(Document dom) {
		String ret = "no data";
		if (dom != null) {
			NodeList list = dom.getElementsByTagName("execute_result");
			if (list.getLength() == 0) {
				return ret;
			}

			NodeList nl = list.item(0).getChildNodes();
			if (nl != null) {
				Node node = nl.item(0);
				if (node != null && node.getNodeType() == Node.TEXT_NODE) {
					ret = node.getNodeValue();
				}
			}
		}

		ret = ret.toLowerCase();
		if (ret.equals("success")) {
			ret = "";
		} else {
			ret = ErrorMessages.translate(ret);
		}

		return ret;
	}

	static String displayNameOf(String code) {
		return contractDisplayName(code);
	}

	/**
	 * Scans the contracts for the first matching ticker and drops the last two characters of its
	 * name, so "ABC12" gives "ABC"; with no match the code comes back unchanged.
	 */
	static String contractDisplayName(String code) {
		Iterator iterator = QuoteManager.getContracts().iterator();
		
		while(iterator.hasNext()) {
			OptionContract inst = (OptionContract)iterator.next();
			if (inst.getTicker().equals(code)) {
				String prefixCode = inst.getName();
				return prefixCode.substring(0, prefixCode.length() - 2);
			}
		}

		return code;
	}

	/**
	 * Drops the listener first so later results are not delivered, then cancels the web request or
	 * disconnects the socket depending on the broker type.
	 */
	public static void reset() {
		listener = null;
		if (BrokerConfig.isWebBroker()) {
			NetworkManager.getInstance().cancel();
		} else {
			SecureConnection2.openSocket().disconnect();
		}

	}
}
