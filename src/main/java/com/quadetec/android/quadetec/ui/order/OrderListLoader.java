/*
 * Rebuilds the order list from TradeService.queryList in one pass, filling three static lists
 * shared through OrderQueryActivity: pendingOrderList with one display row per order,
 * reduceablePositions with row indexes, and pendingSymbols with the query symbol. Whether an
 * interstitial ad or swing mode is active switches the layout between a dated row and a time-first
 * row with a message column. After the pass it shows a no-data toast for an empty list and
 * refreshes the account label. On the first load only, it starts the holdings query.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class OrderListLoader implements Runnable {

	final OrderQueryResultCallback owner;
	
	/**
	 * Holds the constructor's symbol argument; run only copies it into pendingSymbols.
	 */
	private final String orderId;
	
	OrderListLoader(OrderQueryResultCallback owner, String symbol) {
		super();
		this.owner = owner;
		this.orderId = symbol;
	}
	
	@Override
	public void run() {
		// All lists are cleared first so a repeated load replaces the previous rows instead of
		// adding to them.
		OrderQueryActivity.pendingOrderList.clear();
		OrderQueryActivity.reduceablePositions.clear();
		OrderQueryActivity.pendingSymbols.clear();
		// i starts at -1 and is incremented at the top of each pass, so it equals the order's
		// index in queryList. For status codes 2, 1, 2 only "1" is stored.
		int i = -1;
		for (OrderRecord5 order : TradeService.queryList) {
			i++;
        	if (order.getStatusCode() != 2)
        		OrderQueryActivity.reduceablePositions.add(String.valueOf(i));

        	// Kind 0 and other kinds go through the same ad/swing checks, but kind 0 in ad or
        	// swing mode gets the note column.
        	if (order.getRecordType() == 0) {
    			// With neither ad nor swing mode on, the dated layout is used: month/day, side
    			// plus account type, quantity, order number, time, symbol, price and deal summary.
    			// The summary prints "---" for a zero count, so filled 0 and remaining 5 gives the
    			// deal text, "---", the minus text, then "5".
    			if (!Quadetec.interstitialAd() && !Quadetec.inSwing()) {
    				OrderQueryActivity.pendingOrderList.add(new OrderRecord(
	    					Formatter.formatDateByStyle(order.getEntryDate(), DateFormat.M_D),
	    					owner.activity.sideText(order.getSide()) + owner.activity.accountTypeText(order.getAccountType(), order.getRecordType() == '3'),
	    					String.valueOf(order.getQuantity()),
	    					order.getOrderNo(),
	    					Formatter.formatTime(order.getTimeMinutes()) + ":"
	    						+ String.format("%02d",order.getTimeSeconds()),
	    					order.getSymbol(),
	    					owner.activity.priceText(order.getPriceLimitType().ordinal(), order.getPrice()),
	    					Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)
	    						+ (order.getFilledQuantity() == 0 ? "---" : String.valueOf(order.getFilledQuantity()))
	    						+ Quadetec.getAppContext().getString(ResourceIds2.minus)
								+ (order.getRemainingQuantity() == 0 ? "---" : String.valueOf(order.getRemainingQuantity()))));
    			} else {
					// Time-first layout: the seconds are padded to two digits (7 becomes "07"),
					// then symbol, quantity, deal summary, price, side and account type, filled
					// count and the order's message.
					OrderQueryActivity.pendingOrderList.add(new OrderRecord(
	    					Formatter.formatTime(order.getTimeMinutes()) + ":"
	    						+ String.format("%02d",order.getTimeSeconds()),
	    					order.getSymbol(),
	    					(new Integer(order.getQuantity())).toString(),
							Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)
	    						+ (order.getFilledQuantity() == 0 ? "---" : String.valueOf(order.getFilledQuantity()))
	    						+ Quadetec.getAppContext().getString(ResourceIds2.minus)
								+ (order.getRemainingQuantity() == 0 ? "---" : String.valueOf(order.getRemainingQuantity())),
	    					owner.activity.priceText(order.getPriceLimitType().ordinal(), order.getPrice()),
	    					owner.activity.sideText(order.getSide()) + owner.activity.accountTypeText(order.getAccountType(), false),
	    					String.valueOf(order.getFilledQuantity()),
	    					order.getMessage()));
    			}
    		} else if (!Quadetec.interstitialAd() && !Quadetec.inSwing()) {
				// Records of any other type get the same dated layout when neither ad nor swing
				// mode is on.
				OrderQueryActivity.pendingOrderList.add(new OrderRecord(
    					Formatter.formatDateByStyle(order.getEntryDate(), DateFormat.M_D),
    					owner.activity.sideText(order.getSide()) + owner.activity.accountTypeText(order.getAccountType(), order.getRecordType() == '3'),
    					String.valueOf(order.getQuantity()),
    					order.getOrderNo(),
    					Formatter.formatTime(order.getTimeMinutes()) + ":"
    						+ String.format("%02d",order.getTimeSeconds()),
    					order.getSymbol(),
    					owner.activity.priceText(order.getPriceLimitType().ordinal(), order.getPrice()),
						Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)
    						+ (order.getFilledQuantity() == 0 ? "---" : String.valueOf(order.getFilledQuantity()))
    						+ Quadetec.getAppContext().getString(ResourceIds2.minus)
							+ (order.getRemainingQuantity() == 0 ? "---" : String.valueOf(order.getRemainingQuantity()))));
    		} else {
    			// Both are set on every path below. The subscription path puts the order number in
    			// the detail column; the other path puts the filled count there.
    			String detail;
    			String statusText;
    			// subscription orders show their own status text instead of the deal summary
    			if (owner.activity.alternateStatusText(order.getStatus()).equals("SUBSCRIPT")) {
    				statusText = Quadetec.getAppContext().getString(ResourceIds2.SUBSCRIPT);
    				// A non-blank order number combined with any status other than ORDER_FAIL
    				// turns the subscription text into the order-success text.
    				if (order.getOrderNo().trim().length() > 0 && order.getStatus() != OrderStatus.ORDER_FAIL) {
    					statusText = Quadetec.getAppContext().getString(ResourceIds2.y_order_success);
    				}
    				detail = order.getOrderNo();
    			} else {
    				statusText = Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)
    						+ (order.getFilledQuantity() == 0 ? "---" : String.valueOf(order.getFilledQuantity()))
    						+ Quadetec.getAppContext().getString(ResourceIds2.minus)
							+ (order.getRemainingQuantity() == 0 ? "---" : String.valueOf(order.getRemainingQuantity()));
    				detail = String.valueOf(order.getFilledQuantity());
    			}
				OrderQueryActivity.pendingOrderList.add(new OrderRecord(
	    				Formatter.formatTime(order.getTimeMinutes()) + ":"
		    				+ String.format("%02d",order.getTimeSeconds()),
		    			order.getSymbol(),
		    			(new Integer(order.getQuantity())).toString(),
		    			statusText,
	    				owner.activity.priceText(order.getPriceLimitType().ordinal(), order.getPrice()),
	    				owner.activity.sideText(order.getSide()) + owner.activity.accountTypeText(order.getAccountType(), false),
	    				detail,
	    				order.getMessage()));
    		}
			// The same symbol is added once for every order, so pendingSymbols holds
			// queryList.size() entries after each run.
			OrderQueryActivity.pendingSymbols.add(orderId);
        }
		// An empty queryList leaves all three lists empty.
		if (TradeService.queryList.size() == 0) {
			ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
		}
		owner.activity.updateAccountLabel();
		// firstLoad is cleared before the query is sent, so later runs skip this block while the
		// flag stays false. A pending ad skips it and keeps the flag set.
		if (!Quadetec.adPending() && owner.activity.firstLoad) {
			owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(
					owner.activity, "",
					Quadetec.getAppContext().getString(ResourceIds2.Query_unit_wait), true, true);
			owner.activity.firstLoad = false;
			TradeService.requestHoldingsQuery();
		}
	}
}
