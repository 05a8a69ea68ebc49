/*
 * Handles long presses on the order query list, but only in query modes 3, 7 and 8. It reads the
 * record at the pressed position from one of several static lists, chosen by Order.resumeCount,
 * and joins its fields into a multi-line text of localized labels and values. Text from the trade
 * query list and from the OrderManager lists is shown in an alert dialog with one OK button, and
 * the dialog is kept on the activity as deleteDialog. The other two lists get text built and then
 * cleared. The activity supplies the helpers that turn status codes, account types, price types
 * and sides into text.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.R;

/**
 * Created with the owning query activity and kept as that activity's long-click listener. It holds
 * no state of its own, so all mode and selection data comes from the activity's static fields and
 * the data managers' lists.
 */
class OrderLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * Serves three roles: it supplies the text helpers, it is the dialog's context, and it holds
	 * the dialog reference in deleteDialog.
	 */
	final OrderQueryActivity activity;

	OrderLongClickListener(OrderQueryActivity orderQueryActivity) {
		activity = orderQueryActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// queryMode is static state on the activity. In any mode other than 3, 7 or 8 nothing is
		// built, no dialog appears, the account label is not refreshed, and the method still
		// returns false.
		if (OrderQueryActivity.queryMode == 3
				|| OrderQueryActivity.queryMode == 7
				|| OrderQueryActivity.queryMode == 8) {
			// Stays empty unless a branch fills it, and the check before the dialog relies on
			// that.
			String msg = "";
			
			// resumeCount picks the backing list that position indexes: 0 uses
			// TradeService.queryList, 4 uses OrderManager.errorList or cancelResults, 1 uses
			// RequestManager.detailRecords, and anything else uses FutureOrders.orderRecords. The
			// position must be in range for that list or get throws.
			if (Order.resumeCount == 0) {
				// Mode 3 is the only trade-query mode whose message line depends on
				// Quadetec.adPending(). Modes 7 and 8 always add a message line.
				if (OrderQueryActivity.queryMode == 3) {
					String errorMsg = "";
					// While adPending() is true, errorMsg stays empty, so the text ends at the
					// reduced-quantity line with no message line.
					if (!Quadetec.adPending()) {
						errorMsg = "\n"
								+ Quadetec.getAppContext().getString(R.string.message)
								+ " :";
						// The status code is compared as display text, not as a code. If its text
						// matches the SUBSCRIPT string, the success string is shown in place of
						// the record's own message.
						if (activity.getStatusText(
								TradeService.queryList.get(position)
										.getStatusCode()).equals(Quadetec.getAppContext().getString(
								R.string.SUBSCRIPT))) {
							errorMsg += Quadetec.getAppContext().getString(
							R.string.y_order_success);
						} else {
							errorMsg += TradeService.queryList.get(position)
									.getMessage();
						}
					}
					// The two branches differ in one place only: here accountTypeText gets true
					// when the record type is the character '3', while the other branch always
					// passes false.
					if (Quadetec.adPending()) {
						// The price is stored in hundredths. For example, getPrice() of 12345
						// divided by 100.0f gives 123.45, which String.valueOf renders as
						// "123.45".
						msg = Quadetec.getAppContext().getString(R.string.stock_name2)
								+ TradeService.queryList.get(position)
										.getSymbol()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Date)
								+ " :"
								+ Formatter
										.formatDateByStyle(
												TradeService.queryList.get(position)
														.getEntryDate(),
												DateFormat.M_D)
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Time)
								+ " :"
								+ Formatter
										.formatTime((TradeService.queryList
												.get(position)).getTimeMinutes())
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.type2)
								+ activity.accountTypeText(
										(TradeService.queryList
												.get(position))
												.getAccountType(),
										(TradeService.queryList
												.get(position)).getRecordType() == '3')
								+ activity.priceText((TradeService.queryList
										.get(position)).getPriceLimitType().ordinal(), 0)
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Serial_num2)
								+ (TradeService.queryList
										.get(position)).getOrderNo()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Order_volume2)
								+ (TradeService.queryList
										.get(position)).getQuantity()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_price)
								+ (String.valueOf((TradeService.queryList
										.get(position)).getPrice() / 100.0f))
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
								+ (TradeService.queryList
										.get(position)).getDealtQuantity()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_reduce)
								+ " :"
								+ (TradeService.queryList
										.get(position)).getDeletedQuantity()
								+ errorMsg;
					} else {
						// Built while adPending() is false, so errorMsg holds the message line
						// worked out above.
						msg = Quadetec.getAppContext().getString(R.string.stock_name2)
								+ TradeService.queryList.get(position)
										.getSymbol()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Date)
								+ " :"
								+ Formatter
										.formatDateByStyle(
												(TradeService.queryList
														.get(position))
														.getEntryDate(),
												DateFormat.M_D)
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Time)
								+ " :"
								+ Formatter
										.formatTime(TradeService.queryList.get(position)
												.getTimeMinutes())
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.type2)
								+ activity
										.accountTypeText(
												(TradeService.queryList
														.get(position))
														.getAccountType(),
												false)
								+ (activity
										.priceText(TradeService.queryList
												.get(position).getPriceLimitType().ordinal(), 0))
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Serial_num2)
								+ (TradeService.queryList
										.get(position)).getOrderNo()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Order_volume2)
								+ (TradeService.queryList
										.get(position)).getQuantity()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_price)
								+ (String.valueOf((TradeService.queryList
										.get(position)).getPrice() / 100.0f))
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
								+ (TradeService.queryList
										.get(position)).getDealtQuantity()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_reduce)
								+ " :"
								+ (TradeService.queryList
										.get(position)).getDeletedQuantity()
								+ errorMsg;
					}

				} else {
					// In modes 7 and 8 the message label and colon are always added, even when
					// nothing follows them.
					String errorMsg = "\n"
							+ Quadetec.getAppContext().getString(R.string.message)
							+ " :";

					// A record whose status text matches SUBSCRIPT leaves the message line empty
					// after the colon.
					if (!activity.getStatusText(
							TradeService.queryList.get(position)
									.getStatusCode()).equals(
							Quadetec.getAppContext().getString(
									R.string.SUBSCRIPT))) {
						// An empty server message falls back to the status text. For example, a
						// record with message "" shows whatever getStatusText returns for its
						// status code.
						if ((TradeService.queryList
								.get(position)).getMessage().length() > 0) {
							errorMsg += (TradeService.queryList
									.get(position)).getMessage();
						} else {
							errorMsg += activity
									.getStatusText((TradeService.queryList
											.get(position)).getStatusCode());
						}
					}

					// The layout matches the mode-3 text, and the account type again depends on
					// whether the record type is '3'.
					msg = Quadetec.getAppContext().getString(R.string.stock_name2)
							+ (TradeService.queryList
									.get(position)).getSymbol()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Date)
							+ " :"
							+ Formatter
									.formatDateByStyle(
											(TradeService.queryList
													.get(position)).getEntryDate(),
											DateFormat.M_D)
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Time)
							+ " :"
							+ Formatter
									.formatTime((TradeService.queryList
											.get(position)).getTimeMinutes())
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.type2)
							+ activity
									.accountTypeText(
											(TradeService.queryList
													.get(position))
													.getAccountType(),
											(TradeService.queryList
													.get(position))
													.getRecordType() == '3')
							+ (activity
									.priceText((TradeService.queryList
											.get(position)).getPriceLimitType().ordinal(), 0))
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Serial_num2)
							+ (TradeService.queryList
									.get(position)).getOrderNo()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Order_volume2)
							+ (TradeService.queryList
									.get(position)).getQuantity()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.order_price)
							+ (String.valueOf((TradeService.queryList
									.get(position)).getPrice() / 100.0f))
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
							+ (TradeService.queryList
									.get(position)).getDealtQuantity()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.order_reduce)
							+ " :"
							+ (TradeService.queryList
									.get(position)).getDeletedQuantity()
							+ errorMsg;
				}
			} else if (Order.resumeCount == 4) {
				// With resumeCount 4, mode 8 reads OrderManager.errorList, and modes 3 and 7 read
				// OrderManager.cancelResults.
				if (OrderQueryActivity.queryMode == 8) {
					String errorMsg = "";

					// An empty message is replaced by the no_msg string, so the message line
					// always carries some text.
					if (OrderManager.errorList.get(position).getMessage()
							.length() == 0) {
						errorMsg += Quadetec.getAppContext().getString(
								R.string.no_msg);
					} else {
						errorMsg += OrderManager.errorList.get(position)
								.getMessage();
					}
					// The price here is in thousandths, unlike the trade list. For example, 52500
					// / 1000.0f gives "52.5". The time is formatTime of the hour followed by the
					// minute padded to two digits, so minute 5 prints as "05".
					msg = Quadetec.getAppContext().getString(R.string.stock_name2)
							+ OrderManager.errorList.get(position)
									.getStockName()
							+ "\n"
							+ "委託"
							+ Quadetec.getAppContext().getString(R.string.Date)
							+ " :"
							+ Formatter.formatDateByStyle(
									OrderManager.errorList.get(position)
											.getDate(), DateFormat.M_D)
							+ "\n"
							+ "委託"
							+ Quadetec.getAppContext().getString(R.string.Time)
							+ " :"
							+ Formatter.formatTime(OrderManager.errorList
									.get(position).getHour())
							+ ":"
							+ String.format("%02d", OrderManager.errorList
									.get(position).getMinute())

							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.type2)
							+ activity.priceText(OrderManager.errorList
									.get(position).getOrderType(), 0)
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Serial_num2)
							+ OrderManager.errorList.get(position)
									.getSerialNo()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Order_volume2)
							+ OrderManager.errorList.get(position)
									.getOrderVolume()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.order_price)
							+ (String.valueOf(OrderManager.errorList
									.get(position).getOrderPrice() / 1000.0f))
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
							+ OrderManager.errorList.get(position)
									.getMatchVolume()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.order_reduce)
							+ " :"
							+ OrderManager.errorList.get(position)
									.getReduceVolume()
							+ "\n"
							+ Quadetec.getAppContext().getString(R.string.message)
							+ " :" + errorMsg;
				} else {
					// Same fallback as the error list, applied to the cancel result's note.
					String errorMsg = "";
					if (OrderManager.cancelResults.get(position).getNote()
							.length() == 0) {
						errorMsg = Quadetec.getAppContext().getString(
								R.string.no_msg);
					} else {
						errorMsg = OrderManager.cancelResults.get(position)
								.getNote();
					}
					// both branches build the same text; the minute is read from the error list
					if (OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex)
							.getFlags() == 2) {
						// The cancel-result getters do not line up with the labels. The remark
						// fills the name line, the bid count the date, the bid price the hour, the
						// stock code the serial number, the total the order volume, and the
						// quantity the price, which is divided by 1000.0f. errorList must hold at
						// least position + 1 entries here as well.
						msg =

						Quadetec.getAppContext().getString(R.string.stock_name2)
								+ OrderManager.cancelResults.get(position)
										.getRemark()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Date)
								+ " :"
								+ Formatter
										.formatDateByStyle(
												OrderManager.cancelResults.get(
														position).getBidCount(),
												DateFormat.M_D) + "\n"
								+ Quadetec.getAppContext().getString(R.string.Time)
								+ " :"
								+ Formatter
										.formatTime(OrderManager.cancelResults
												.get(position).getBidPrice())
								+ ":"
								+ String.format("%02d", (OrderManager.errorList
										.get(position).getMinute()))

								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.type2)
								+ activity
										.sideText(OrderManager.cancelResults
												.get(position).getQuote())
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Serial_num2)
								+ OrderManager.cancelResults.get(position)
										.getStockCode()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Order_volume2)
								+ OrderManager.cancelResults.get(position)
										.getTotal()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_price)
								+ String.valueOf(OrderManager.cancelResults
										.get(position).getQuantity() / 1000.0f)
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
								+ OrderManager.cancelResults.get(position)
										.getVolume()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_reduce)
								+ " :"
								+ OrderManager.cancelResults.get(position)
										.getCount()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.message)
								+ " :" + errorMsg;
					}
					else {
						// Holds the same text as the flags == 2 branch. Any change to one must be
						// copied to the other, or the two cases will drift apart.
						msg = Quadetec.getAppContext().getString(R.string.stock_name2)
								+ OrderManager.cancelResults.get(position)
										.getRemark()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Date)
								+ " :"
								+ Formatter
										.formatDateByStyle(
												OrderManager.cancelResults.get(
														position).getBidCount(),
												DateFormat.M_D) + "\n"
								+ Quadetec.getAppContext().getString(R.string.Time)
								+ " :"
								+ Formatter
										.formatTime(OrderManager.cancelResults
												.get(position).getBidPrice())
								+ ":"
								+ String.format("%02d", (OrderManager.errorList
										.get(position).getMinute()))

								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.type2)
								+ activity
										.sideText(OrderManager.cancelResults
												.get(position).getQuote())
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Serial_num2)
								+ OrderManager.cancelResults.get(position)
										.getStockCode()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Order_volume2)
								+ OrderManager.cancelResults.get(position)
										.getTotal()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_price)
								+ String.valueOf(OrderManager.cancelResults
										.get(position).getQuantity() / 1000.0f)
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
								+ OrderManager.cancelResults.get(position)
										.getVolume()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.order_reduce)
								+ " :"
								+ OrderManager.cancelResults.get(position)
										.getCount()
								+ "\n"
								+ Quadetec.getAppContext().getString(R.string.message)
								+ " :" + errorMsg;
					}
				}
			} else if (Order.resumeCount == 1) {
				// the detail text is built but no dialog is shown for it
				msg = Quadetec.getAppContext().getString(R.string.Stock_name2)
						+ RequestManager.detailRecords.get(position).getBranch() + "\n"
						+ Quadetec.getAppContext().getString(R.string.Serial_num2)
						+ RequestManager.detailRecords.get(position).getClientCode().trim()
						+ "\n"
						+ Quadetec.getAppContext().getString(R.string.Order_volume2)
						+ RequestManager.detailRecords.get(position).getYear() + "\n"
						+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
						+ RequestManager.detailRecords.get(position).getMonth() + "\n"
						+ Quadetec.getAppContext().getString(R.string.order_reduce) + ":"
						+ RequestManager.detailRecords.get(position).getDay();
				// Clearing msg is what makes the length check below skip the dialog. The get calls
				// above still run first, so position must still be within detailRecords.
				msg = "";

			} else {
				// the detail text is built but no dialog is shown for it
				msg = Quadetec.getAppContext().getString(R.string.Stock_name2)
						+ FutureOrders.orderRecords.get(position)
								.getFirstLeg().displayName
						+ "\n"
						+ Quadetec.getAppContext().getString(R.string.Serial_num2)
						+ FutureOrders.orderRecords.get(position).getSerialNo()
								.trim()
						+ "\n"
						+ Quadetec.getAppContext().getString(R.string.Order_volume2)
						+ FutureOrders.orderRecords.get(position)
								.getOrderVolume()
						+ "\n"
						+ Quadetec.getAppContext().getString(R.string.Match_volume_with)
						+ FutureOrders.orderRecords.get(position)
								.getMatchVolume()
						+ "\n"
						+ Quadetec.getAppContext().getString(R.string.order_reduce)
						+ ":"
						+ FutureOrders.orderRecords.get(position)
								.getReduceVolume();
				// Same as the detail-record case: the cleared msg stops the dialog, but the
				// orderRecords lookups above still run and still need a valid position.
				msg = "";

			}
			
			// Every text built for resumeCount 0 or 4 contains at least one "\n", so it is never
			// empty and a dialog always appears for those lists.
			if (msg.length() > 0) {
				// Replaces any earlier dialog held in deleteDialog without dismissing it. The
				// title is blank spaces, and the only button is OK, wired to a
				// ChoiceDialogClickListener built from this listener.
				activity.deleteDialog = new AlertDialog.Builder(
						activity)
						.setTitle("   ")
						.setMessage(msg)
						.setPositiveButton(
								Quadetec.getAppContext().getString(R.string.ok_btn),
								new ChoiceDialogClickListener(this))
						.create();
				activity.deleteDialog.show();
			}

			// Runs on every long press in modes 3, 7 and 8, whether or not a dialog was shown.
			activity.updateAccountLabel();
		}

		// Returning false reports the long press as not consumed, so the list view treats it as
		// unhandled.
		return false;
	}
}
