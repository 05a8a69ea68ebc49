/*
 * Runs when the delete button on the order query screen is pressed. It checks the login state and
 * that a row is selected. It then reads the order at OrderQueryActivity.selectedIndex from the
 * list that matches Order.resumeCount and copies its fields into static holders such as OrderForm,
 * SessionTextParams or TradeSession. Only after that does it open a confirmation dialog, whose
 * buttons are DeleteConfirmListener and DeleteCancelListener. selectedIndex must be a valid index
 * in whichever list the current resumeCount selects.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SessionTextParams;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Date;

class DeleteOrderClickListener implements View.OnClickListener {
	/**
	 * Activity that owns the dialogs this listener creates; the confirm and cancel listeners reach
	 * it through this field.
	 */
	final OrderQueryActivity activity;

	DeleteOrderClickListener(OrderQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Stays 0 unless a branch below assigns it. The odd-lot exclusion in the resumeCount 0
		// branch depends on this default.
		int holdingQty = 0;

		// The customer name and account number come from the SafetyStore singleton; the account
		// number is compared with UserInfoStore's login ID below.
		String user_name = SafetyStore.getInstance().getCustomerName();

		// Only when BrokerConfig.defaultEnabled is true, deletion needs a non-empty customer name,
		// a successful login, and a login ID equal to the stored account number. Failing any of
		// these shows a toast and stops. When defaultEnabled is false, none of them is checked.
		if (BrokerConfig.defaultEnabled && ((user_name.length() == 0)
				|| (!Order.loginSucceeded) || (!UserInfoStore.getLoginId()
				.equals(SafetyStore.getInstance().getAccountNo())))) {
			ToastHelper.showToast(activity, Quadetec.getAppContext()
					.getString(ResourceIds2.ca_mgt_before_delete));
			return;
		}

		if (OrderQueryActivity.selectedPositions.size() <= 0) {
			ToastHelper.showToast(activity, Quadetec.getAppContext()
					.getString(ResourceIds2.noselect_can_delete));
			return;
		}

		// The message starts as a stock string. It is replaced by the row's text only when
		// modifiablePositions holds exactly one entry; with zero or two or more entries, the stock
		// string stays.
		String dialogMessage = Quadetec.getAppContext().getString(
				ResourceIds2.nodata_can_delete);
		if (OrderQueryActivity.modifiablePositions.size() == 1) {
			dialogMessage = ((String) OrderQueryActivity.modifiablePositions
					.get(0)).toString();
		}

		// resumeCount chooses the data source. 0 uses TradeService.queryList, 4 uses
		// OrderManager.cancelResults, 1 uses RequestManager.detailRecords, and every other value
		// uses FutureOrders.orderRecords.
		if (Order.resumeCount == 0) {
			if (Quadetec.adPending()) {
				// A cancel state of 2 blocks deletion, but this is checked only while
				// Quadetec.adPending() is true.
				if (TradeService.queryList
						.get(OrderQueryActivity.selectedIndex).getStatusCode() == 2) {
					ToastHelper.showToast(activity, Quadetec.getAppContext()
							.getString(ResourceIds2.Cant_delete));
					return;
				}
			}
			// For this broker type, only the basic fields go to OrderForm. The remaining quantity
			// is quantity minus dealt minus deleted, for example 10 - 3 - 2 = 5. The last argument
			// is 1 when the order status is SUBSCRIPT and 2 otherwise.
			if (BrokerConfig.getBrokerType() == BrokerType.SINO_PAC) {
				OrderForm
						.setOrderBasic(
								TradeService.queryList
										.get(OrderQueryActivity.selectedIndex)
										.getOrderNo(),
								TradeService.queryList
										.get(OrderQueryActivity.selectedIndex)
										.getCode(),
								TradeService.queryList
										.get(OrderQueryActivity.selectedIndex)
										.getAccountType().ordinal(),
								TradeService.queryList
										.get(OrderQueryActivity.selectedIndex)
										.getPriceLimitType().ordinal(),
								TradeService.queryList
										.get(OrderQueryActivity.selectedIndex)
										.getQuantity()
										- TradeService.queryList
												.get(OrderQueryActivity.selectedIndex)
												.getDealtQuantity()
										- TradeService.queryList
												.get(OrderQueryActivity.selectedIndex)
												.getDeletedQuantity(),
								(TradeService.queryList
										.get(OrderQueryActivity.selectedIndex)
										.getOrderStatus() == OrderStatus.SUBSCRIPT) ? 1
										: 2);
			} else {
				int remainingQty = TradeService.queryList
						.get(OrderQueryActivity.selectedIndex).getQuantity()
						- TradeService.queryList
								.get(OrderQueryActivity.selectedIndex).getDealtQuantity()
						- TradeService.queryList
								.get(OrderQueryActivity.selectedIndex).getDeletedQuantity();
				// Odd-lot orders at MEGA are sent with a zero quantity
				if ((BrokerConfig.getBrokerType() != BrokerType.MEGA)
						|| (TradeService.queryList.get(
								OrderQueryActivity.selectedIndex).getAccountType() != AccountType.ODDLOT))
					holdingQty = TradeService.queryList
							.get(OrderQueryActivity.selectedIndex).getQuantity()
							- TradeService.queryList
									.get(OrderQueryActivity.selectedIndex).getDealtQuantity()
							- TradeService.queryList
									.get(OrderQueryActivity.selectedIndex).getDeletedQuantity();

				// holdingQty here is 0 for an odd-lot order under the broker type excluded above,
				// and the remaining quantity in every other case. The status flag follows the same
				// rule as before: SUBSCRIPT gives 1, anything else gives 2.
				if ((OrderQueryActivity.queryMode == 7)
						&& (BrokerConfig.getBrokerType() == BrokerType.YUANTA))
					OrderForm
							.setOrderDetailWithName(
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getOrderNo(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getCode(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getAccountType().ordinal(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getSide().ordinal(),
									holdingQty,
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getPriceLimitType().ordinal(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getPrice(),
									(TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getOrderStatus() == OrderStatus.SUBSCRIPT) ? 1
											: 2,
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getExtraPrice(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getOrderNo(),
									"",
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getSymbol(), "");
				else
					OrderForm
							.setOrderDetailWithName(
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getOrderNo(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getCode(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getAccountType().ordinal(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getSide().ordinal(),
									holdingQty,
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getPriceLimitType().ordinal(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getPrice(),
									(TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getOrderStatus() == OrderStatus.SUBSCRIPT) ? 1
											: 2,
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getExtraPrice(),
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getOrderNo(),
									"",
									TradeService.queryList
											.get(OrderQueryActivity.selectedIndex)
											.getSymbol(), "");
			}
		} else if (Order.resumeCount == 4) {
			// While adPending() is true, a cancel result that is not active blocks deletion with a
			// toast. When adPending() is false, the active flag is not checked at all.
			if ((Quadetec.adPending())
					&& (!(OrderManager.cancelResults
							.get(OrderQueryActivity.selectedIndex)).isActive())) {
				ToastHelper.showToast(activity,
						Quadetec.getAppContext()
								.getString(ResourceIds2.Cant_delete));
				return;
			}

			holdingQty = OrderManager.cancelResults
					.get(OrderQueryActivity.selectedIndex).getQuantity()
					- OrderManager.cancelResults
							.get(OrderQueryActivity.selectedIndex).getCount()
					- OrderManager.cancelResults
							.get(OrderQueryActivity.selectedIndex).getVolume();
			// The remaining quantity is getQuantity() minus getCount() minus getVolume(), for
			// example 20 - 5 - 5 = 10. It is forced to 0 only when the detail is ODDLOT under the
			// broker type checked here.
			if ((BrokerConfig.getBrokerType() == BrokerType.MEGA)
					&& (OrderManager.cancelResults.get(
							OrderQueryActivity.selectedIndex).getDetail() == AccountType.ODDLOT)) {
				holdingQty = 0;
			} else {
				holdingQty = OrderManager.cancelResults
						.get(OrderQueryActivity.selectedIndex).getQuantity()
						- OrderManager.cancelResults
								.get(OrderQueryActivity.selectedIndex).getCount()
						- OrderManager.cancelResults
								.get(OrderQueryActivity.selectedIndex).getVolume();
			}

			// Only the year is taken from this Date. Date.getYear() counts from 1900, so adding
			// 1900 gives the four-digit year. That year comes from the device clock, not from the
			// record, and is joined with a slash to the record's creation time formatted with
			// DateFormat.M_D.
			Date dateTemp = new Date();

			// Arguments in order: order number, stock code, detail ordinal, quote ordinal,
			// holdingQty, source ordinal, bid price, the SUBSCRIPT flag (1 or 2), ask count, the
			// year/date string and the remark.
			OrderForm
					.setOrderDetail(
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getOrderNo(),
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getStockCode(),
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getDetail().ordinal(),
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getQuote()
									.ordinal(),
							holdingQty,
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getSource()
									.ordinal(),
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getBidPrice(),
							(OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getMarket() == OrderStatus.SUBSCRIPT) ? 1
									: 2,
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getAskCount(),
							(dateTemp.getYear() + 1900)
									+ "/"
									+ Formatter
											.formatDateByStyle(
													OrderManager.cancelResults
															.get(OrderQueryActivity.selectedIndex)
															.getCreateTime(),
													DateFormat.M_D),
							OrderManager.cancelResults
									.get(OrderQueryActivity.selectedIndex).getRemark());
		} else {
			// resumeCount 1 copies a detail record into SessionTextParams. getAccount() fills two
			// argument slots, and the side is mapped through activity.sideIndex() before it is
			// passed.
			if (Order.resumeCount == 1) {
				SessionTextParams
						.setTextParams(
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getClientCode(),
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getAccount(),
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getAccount(),
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getVolume(),
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getPrice(),
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getYear()
										- RequestManager.detailRecords
												.get(OrderQueryActivity.selectedIndex)
												.getMonth()
										- RequestManager.detailRecords
												.get(OrderQueryActivity.selectedIndex)
												.getDay(),
								RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getTime(),
								activity.sideIndex(RequestManager.detailRecords
										.get(OrderQueryActivity.selectedIndex)
										.getSide()), "");
			} else {
				// The session fields are set before the legs. The remaining quantity is order
				// quantity minus cancelled minus dealt, for example 8 - 1 - 2 = 5, and the order
				// time is passed through unchanged.
				TradeSession
						.setSession(
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getOrderType().ordinal(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getPriceMode().ordinal(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getOrderNo(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getAccount(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getPrice(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getDealCondition().ordinal(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getOrderQty()
										- FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getCancelQuantity()
										- FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getDealQty(),
								FutureOrders.orderRecords
										.get(OrderQueryActivity.selectedIndex)
										.getOrderTime(), "");
				// With no second leg, only leg A is set. A failure while reading the first leg
				// shows a data error toast, and the confirmation dialog does not open. The two-leg
				// path has no such catch, so an exception there escapes onClick.
				if (FutureOrders.orderRecords
						.get(OrderQueryActivity.selectedIndex).getSecondLeg() == null) {
					try {
						TradeSession
								.setOrderInfo(
										String.valueOf(FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getFirstLeg().code),
										FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getFirstLeg().optionType.ordinal(),
										FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getFirstLeg().year,
										FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getFirstLeg().month,
										FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getFirstLeg().strike,
										FutureOrders.orderRecords
												.get(OrderQueryActivity.selectedIndex)
												.getFirstLeg().side.ordinal());
					} catch (Exception ex) {
						// When this toast is shown, the values already written by setSession above
						// stay in TradeSession, even though no dialog opens.
						ToastHelper.showToast(activity, Quadetec
								.getAppContext()
								.getString(ResourceIds2.data_error));
						return;
					}
				} else {
					TradeSession
							.setOrderInfo(
									String.valueOf(FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getFirstLeg().code),
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getFirstLeg().optionType.ordinal(),
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getFirstLeg().year,
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getFirstLeg().month,
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getFirstLeg().strike,
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getFirstLeg().side.ordinal());
					// Leg B takes the same six fields as leg A, in the same order, but reads them
					// from getSecondLeg().
					TradeSession
							.setOrderInfoB(
									String.valueOf(FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getSecondLeg().code),
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getSecondLeg().optionType.ordinal(),
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getSecondLeg().year,
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getSecondLeg().month,
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getSecondLeg().strike,
									FutureOrders.orderRecords
											.get(OrderQueryActivity.selectedIndex)
											.getSecondLeg().side.ordinal());
				}
			}
		}

		// The shared orderSerial is set to the delete label before the dialog opens. It keeps that
		// value whether the user later confirms or cancels.
		OrderQueryActivity.orderSerial = Quadetec.getAppContext().getString(
				ResourceIds2.order_delete);

		// Both listeners receive this instance so they can reach the activity. The built dialog is
		// kept in activity.deleteDialog.
		activity.deleteDialog = new AlertDialog.Builder(activity)
				.setTitle(
						Quadetec.getAppContext().getString(
								ResourceIds2.delete_order_sure))
				.setMessage(dialogMessage)
				.setPositiveButton(
						Quadetec.getAppContext().getString(
								ResourceIds2.ok_btn),
						new DeleteConfirmListener(this))
				.setNegativeButton(
						Quadetec.getAppContext().getString(
								ResourceIds2.cancal_btn),
						new DeleteCancelListener(this)).create();

		activity.deleteDialog.show();

		// The label is refreshed as soon as the dialog is shown. DeleteConfirmListener refreshes
		// it again after a confirmed delete.
		activity.updateAccountLabel();
	}
}
