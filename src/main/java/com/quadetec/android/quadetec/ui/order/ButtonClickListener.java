/*
 * Handles clicks on the query-type, order, delete and reduce buttons of
 * Q98DuplicatedQueryActivity, reading and writing that activity's fields and the static result
 * lists in OrderManager. The query-type button opens a single-choice dialog, and
 * QueryTypeSelectListener applies the pick. Order starts Q98DuplicatedSubmitActivity for a result,
 * and in query type 5 fills it from the selected inventory item. Delete copies the selected
 * cancelResults entry into OrderForm and then asks for confirmation; reduce shows the activity's
 * dialog 400. Each order-changing branch first runs the same login check and stops with a toast if
 * it fails.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.ForeignStockOrderItem;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Date;

class ButtonClickListener implements View.OnClickListener {

	ButtonClickListener(Q98DuplicatedQueryActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		int clickedId = view.getId();

		if (clickedId == ViewIds.btn_select) {
			
			// The list opens on the current selectedQueryIndex, and QueryTypeSelectListener
			// handles a pick. Cancel only closes the dialog, since its listener is empty.
			AlertDialog selectQueryAlert = (new AlertDialog.Builder(outer,StyleIds.BaseTheme))
					.setTitle("請選擇")
					.setSingleChoiceItems(outer.queryTypeNames, outer.selectedQueryIndex,
							new QueryTypeSelectListener(this))
					.setNegativeButton(outer.getResources().getString(ResourceIds2.cancal_btn),
							new SelectCancelListener(this)).create();
			selectQueryAlert.show();
		}

		else if (clickedId == ViewIds.order) {
			outer.customerName = SafetyStore.getInstance().getCustomerName();
			// When BrokerConfig.defaultEnabled is set, the order is refused if the customer name
			// is empty, Q98Order is not logged in, or the login id differs from SafetyStore's
			// account number. With the flag off, none of these are checked.
			if (BrokerConfig.defaultEnabled
					&& ((outer.customerName.length() == 0)
					|| ((Q98Order.loggedIn == false) || (!UserInfoStore.getLoginId().equals(
							SafetyStore.getInstance().getAccountNo()))))) {
				ToastHelper.showToast(
							outer,
							outer.getResources().getString(ResourceIds2.ca_mgt_before_order));
			} else {
				Intent myIntent = new Intent();

				myIntent.setClass(outer, Q98DuplicatedSubmitActivity.class);
				// A bundle is attached only in query type 5 and only when selectedItems holds the
				// selected position as a string, e.g. "3"; otherwise the screen opens without
				// extras.
				if (outer.queryType == 5 && outer.selectedItems.contains(String.valueOf(Q98DuplicatedQueryActivity.selectedPosition))) {
					Bundle bundle = new Bundle();
					try {
						String sid = "";
						// The item comes from OrderManager.modifyResults at the static
						// selectedPosition, the list that StockListLoader turns into inventory
						// rows.
						ForeignStockOrderItem fSOI = OrderManager.modifyResults
								.get(Q98DuplicatedQueryActivity.selectedPosition);

						// Market type 2 gets the suffix :US and every other type gets :HK. The
						// result is both the securitiesStore key and KEY_ID.
						if (fSOI.getMarketType() == 2) {
							sid = fSOI.getStockId() + ":US";
						} else {
							sid = fSOI.getStockId() + ":HK";
						}

						// category 28 marks emerging stocks, which cannot be ordered here
						if (CommodityData.securitiesStore.contains(sid)
								&& CommodityData.securitiesStore.get(sid).getSectorId().intValue() == 28) {
							ToastHelper
									.showToast(
											outer,
											Quadetec
													.getAppContext()
													.getString(
															ResourceIds2.order_not_emerging));
							// Returning here skips startActivityForResult, so no submit screen
							// opens.
							return;
						}

						bundle.putString("KEY_ID", sid);
						bundle.putString("KEY_NAME", fSOI.getStockName());

						// Order sell quantity takes precedence over order buy quantity, which
						// takes precedence over held quantity. Sell puts KEY_BUYSELL 0 with
						// KEY_CATE 2, and buy puts 1 with 1. If all three are zero or less, only
						// KEY_ID and KEY_NAME are set.
						if (fSOI.getOrderSellQty() > 0) {
							bundle.putInt("KEY_BUYSELL", 0);
							bundle.putInt("KEY_CATE", 2);
							bundle.putInt("KEY_VOL", fSOI.getOrderSellQty());
						} else if (fSOI.getOrderBuyQty() > 0) {
							bundle.putInt("KEY_BUYSELL", 1);
							bundle.putInt("KEY_CATE", 1);
							bundle.putInt("KEY_VOL", fSOI.getOrderBuyQty());
						} else if (fSOI.getQuantity() > 0) {
							bundle.putInt("KEY_BUYSELL", 1);
							
							// A holding below one lot gets category 3 and a full lot or more gets
							// 0, e.g. quantity 50 with lot size 100 gives 3 and volume 50.
							if (fSOI.getQuantity() < fSOI.getLotSize()) {
								bundle.putInt("KEY_CATE", 3);
								bundle.putInt("KEY_VOL", fSOI.getQuantity());
							} else {
								bundle.putInt("KEY_CATE", 0);
								bundle.putInt("KEY_VOL", fSOI.getQuantity());
							}
						}
					} catch (Exception e) {
						// Any exception while reading the item shows a generic error, but the
						// possibly half-filled bundle is still attached and the screen still
						// starts.
						ToastHelper.showToast(
										outer,
										Quadetec
												.getAppContext()
												.getString(
														ResourceIds2.unknow_err));
					}
					myIntent.putExtras(bundle);

				}

				// Request code 2 identifies this launch when the activity receives the result.
				outer.startActivityForResult(myIntent, 2);
			}

		} else if (clickedId == ViewIds.delete_order) {
			outer.customerName = SafetyStore.getInstance().getCustomerName();

			if (BrokerConfig.defaultEnabled
					&& ((outer.customerName.length() == 0)
					|| ((Q98Order.loggedIn == false) || (!UserInfoStore.getLoginId()
					.equals(SafetyStore.getInstance().getAccountNo()))))) {

				ToastHelper.showToast(
							outer,
							outer.getResources().getString(ResourceIds2.ca_mgt_before_order));
			} else if (outer.selectedItems.size() <= 0) {

				// Deleting needs at least one selected row.
				ToastHelper
						.showToast(
									outer,
									outer.getResources().getString(ResourceIds2.noselect_can_delete));
			} else {
				// The confirmation shows a fixed resource text unless exactly one row text is
				// selected, in which case that row's text is shown instead.
				CharSequence orderMsg = outer.getResources().getString(
						ResourceIds2.nodata_can_delete);
				if (outer.selectedOrderTexts.size() == 1) {
					orderMsg = ((String) outer.selectedOrderTexts.get(0))
							.toString();
				}

				// Every read from here uses cancelResults at the static selectedPosition, not
				// selectedItems. Under delete restriction, an entry whose isActive() is false is
				// refused.
				if (Quadetec.isDeleteRestricted()
						&& !OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).isActive()) {
					ToastHelper.showToast(
								outer,
								outer.getResources().getString(ResourceIds2.Cant_delete));
				}

				else
				{
					// Remaining quantity is quantity minus getCount() minus getVolume(), e.g. 5000
					// - 2000 - 1000 = 2000.
					int reserveMaxSellQty = OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getQuantity()
							- OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getCount()
							- OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getVolume();
					// The buy value passed to OrderForm is that same remainder, except for the
					// MEGA broker with an ODDLOT detail, where it is 0.
					int reserveMaxBuyQty = BrokerConfig.getBrokerType() != BrokerType.MEGA
							|| OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getDetail() != AccountType.ODDLOT
							? OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getQuantity()
									- OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getCount()
									- OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getVolume()
							: 0;

					// getYear() counts from 1900, so the year part is always the current year,
					// while month and day come from the entry's create time.
					Date date = new Date();
					// OrderForm is filled before the dialog appears, so it keeps these values even
					// after a cancel. SUBSCRIPT is sent as 1 and any other market as 2. Quote,
					// source and detail are sent as enum ordinals.
					OrderForm.setOrderDetail(OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getOrderNo(),
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getStockCode(),
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getTradeType(),
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getQuote().ordinal(), reserveMaxBuyQty,
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getSource().ordinal(),
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getBidPrice(),
							(OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getMarket() == OrderStatus.SUBSCRIPT) ? 1 : 2,
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getDetail().ordinal(),
							new StringBuilder().append(date.getYear() + 1900).append("/")
									.append(Formatter.formatDateByStyle(OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getCreateTime(), DateFormat.M_D))
									.toString(),
							OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).getStockName());
					String title = outer.getResources().getString(ResourceIds2.order_delete);
					// The dialog is kept on confirmDialog; DeleteConfirmListener2 handles OK.
					outer.confirmDialog = new AlertDialog.Builder(outer).setTitle(
							outer.getResources().getString(ResourceIds2.delete_order_sure))
							.setMessage(orderMsg).setPositiveButton(outer.getResources().getString(ResourceIds2.ok_btn),
									new DeleteConfirmListener2(this))
							.setNegativeButton(outer.getResources().getString(ResourceIds2.cancal_btn),
									new DeleteCancelListener2(this))
							.create();
					outer.confirmDialog
							.show();
				}
			}

		} else if (clickedId == ViewIds.decrease_order) {
			outer.customerName = SafetyStore.getInstance().getCustomerName();
			if (BrokerConfig.defaultEnabled
					&& ((outer.customerName.length() == 0)
					|| ((Q98Order.loggedIn == false) || (!UserInfoStore.getLoginId().equals(
							SafetyStore.getInstance().getAccountNo()))))) {
				ToastHelper.showToast(
							outer,
							outer.getResources().getString(ResourceIds2.ca_mgt_before_order));
			} else if (OrderManager.cancelResults.get(Q98DuplicatedQueryActivity.selectedPosition).isModifiable() == false) {
				// An entry whose isModifiable() is false cannot be reduced, and the cannot-delete
				// text is reused for the toast.
				ToastHelper
						.showToast(
								outer,
								outer.getResources().getString(ResourceIds2.Cant_delete));
			}

			else {

				String title = outer.getResources().getString(ResourceIds2.order_reduce);
				// removeDialog drops the cached dialog 400, so showDialog rebuilds it through
				// onCreateDialog instead of reshowing an old one.
				if (outer.selectedItems.size() > 0) {
					outer
							.removeDialog(400);
					outer
							.showDialog(400);
				} else {
					ToastHelper
							.showToast(
									outer,
									outer.getResources().getString(ResourceIds2.noselect_can_reduce));
				}
			}
		}

	}

	final Q98DuplicatedQueryActivity outer;
}
