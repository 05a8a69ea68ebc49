/*
 * Routes clicks from the order screen's buttons by view id. The account button opens an account
 * chooser, the select button a query-type chooser, the order button the submit screen, the delete
 * button a password confirmation, and the decrease button managed dialog 3. Each dialog gets a
 * listener from this package that holds this object as owner and reaches the shared activity state
 * through it. Order, delete and decrease first require a login whose id matches the stored account
 * number, except for one broker type. Delete and decrease need a selected row in cachedOrders1 and
 * read the record at the static selectedOrderIndex.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.ContractInfo;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderPair;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderButtonListener2 implements View.OnClickListener {
	/**
	 * Shared with every dialog listener created here; they read and write its fields and its
	 * static selections.
	 */
	final Q98ProOptionQueryActivity activity;

	OrderButtonListener2(Q98ProOptionQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ids are tested in a nested chain, so one click runs at most one branch, and an unknown
		// id does nothing.
		if (v.getId() == ViewIds.account) {
			// Rows follow the order of getSecondaryEntries, which AccountSelectListener relies on
			// to map the picked index back to an account.
			final String[] accountOptions = new String[LoginManager.getInstance().getSecondaryEntries().size()];
			for (int accountIndex = 0; accountIndex < LoginManager.getInstance().getSecondaryEntries().size(); accountIndex++) {
				Commodity selAccount = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(accountIndex);
				// Same label that AccountSelectListener shows, prefixed with the future2 string.
				accountOptions[accountIndex] = this.activity.getResources().getString(ResourceIds2.future2) + " "
						+ selAccount.getCategory().getName() + " " + selAccount.getCategory().getCode() + "-" + selAccount.getCode() + " "
						+ selAccount.getName().toString().replace(" ", "");
			}

			// The dialog is kept on the activity; its checked row is the last picked account
			// index.
			this.activity.alertDialog = new AlertDialog.Builder(this.activity.activity)
					.setTitle("請選擇帳號")
					.setSingleChoiceItems(accountOptions, Q98ProOptionQueryActivity.defaultTabIndex,
							new AccountSelectListener(this))
					.setNegativeButton(ResourceIds2.alert_dialog_cancel, new CancelDialogListener5(this)).create();
			this.activity.alertDialog.show();

		} else {
			if (v.getId() == ViewIds.btn_select) {
				// Rows are contractNames with the current tab checked; QueryTypeListener maps the
				// pick to a query mode.
				new AlertDialog.Builder(this.activity.activity).setTitle("請選擇")
						.setSingleChoiceItems(this.activity.contractNames, this.activity.selectedTab, new QueryTypeListener(this))
						.setNegativeButton(this.activity.getResources().getString(ResourceIds2.cancal_btn), new EmptyDialogListener(this)).create().show();
			} else {
				if (v.getId() == ViewIds.order) {
					// For orders the login check also needs defaultEnabled, while delete and
					// decrease check without it. The check fails on an empty customer name, no
					// login, or a login id that differs from the stored account number.
					if (BrokerConfig.brokerType != BrokerType.JIHSUN && BrokerConfig.defaultEnabled) {
						if (
								(SafetyStore.getInstance().getCustomerName().length() == 0) || !Q98Order.loggedIn ||
										!UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
							ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.ca_mgt_before_order));
							return;
						}
					}

					Intent intent = new Intent();
					intent.setClass(this.activity.activity, Q98ProOptionSubmitActivity.class);
					// The submit screen is prefilled only in mode 5 with the selected index in
					// cachedOrders1; otherwise it opens with no extras.
					if (this.activity.queryMode == 5 &&  this.activity.cachedOrders1.contains(String.valueOf(Q98ProOptionQueryActivity.selectedOrderIndex))) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("KEY_IsFromOtherApIn", false);
						// Read from cancelRecords, not orderRecords, at the same index.
						OrderPair op = FutureOrders.cancelRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex);
						// The second leg may be null or have a null code; both count as single-leg
						// below.
						ContractInfo ci = op.getFirstLeg();
						ContractInfo ci2 = op.getSecondLeg();
						bundle.putString("KEY_ID", ci.code.replace(" ", ""));
						bundle.putString("KEY_NAME", ci.displayName);
						bundle.putInt("KEY_VOL", op.getVolume());
						// KEY_TYPE 1 marks a two-leg order and adds the second-leg keys; 0 marks a
						// single leg.
						if ((ci2 != null) && (ci2.code != null)) {
							bundle.putInt("KEY_TYPE", 1);
							bundle.putString("KEY_ID2", ci2.code.replace(" ", ""));
							bundle.putString("KEY_NAME2", ci2.displayName);
							bundle.putInt("KEY_YEAR2", ci2.year);
							bundle.putString("KEY_MONTH2", ci2.getExpiryCode());
							bundle.putInt("KEY_STRIKE2", ci2.strike);
							bundle.putInt("KEY_CP2", ci2.optionType.ordinal());
							// One minus the ordinal swaps a two-valued side, e.g. ordinal 0
							// becomes 1, so the form opens on the opposite side.
							bundle.putInt("KEY_BUYSELL2", 1 - ci2.side.ordinal());
						} else {
							bundle.putInt("KEY_TYPE", 0);
						}
						// First-leg keys are written for both single and two-leg orders.
						bundle.putInt("KEY_YEAR", ci.year);
						bundle.putString("KEY_MONTH", ci.getExpiryCode());
						bundle.putInt("KEY_STRIKE", ci.strike);
						bundle.putInt("KEY_CP", ci.optionType.ordinal());
						bundle.putInt("KEY_BUYSELL", 1 - ci.side.ordinal());
						intent.putExtras(bundle);
					}

					// Request code 0 comes back with the result in onActivityResult.
					this.activity.startActivityForResult(intent, 0);
				} else {
					// Delete and decrease share the same login check; delete then builds a
					// confirmation here, while decrease hands off to managed dialog 3.
					if (v.getId() == ViewIds.delete_order) {
						if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
							// The customer name is stored on the activity before it is checked.
							this.activity.accountNumber = SafetyStore.getInstance().getCustomerName();
							if (
									(this.activity.accountNumber.length() == 0) || !Q98Order.loggedIn ||
											!UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
								ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.ca_mgt_before_delete));
								return;
							}
						}

						// An empty cachedOrders1 means no row is selected.
						if (this.activity.cachedOrders1.size() <= 0) {
							ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.noselect_can_delete));
						} else {
							this.activity.getResources().getString(ResourceIds2.nodata_can_delete);

							// Message lines are: serial number; the first character of the
							// buy/sell text, the name, the expiry code, strike and option type;
							// ordered, filled and reduced quantities; price; status text and trust
							// type. Strike and price are divided by 1000, e.g. 18500 becomes 18.5
							// before formatting.
							String message = this.activity.getResources().getString(ResourceIds2.Serial_num) + "："
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSerialNumber() + "\n"
									+ this.activity.getResources().getString(ResourceIds2.commodity) + "："
									+ this.activity.getBuySellText(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().side)
									.substring(0, 1) + " "
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().displayName
									+ " "
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().getExpiryCode()
									+ "月"
									+ Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().strike
											/ 1000.0F) + " "
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().optionType
									+ "\n"

									+ this.activity.getResources().getString(ResourceIds2.entrust) + "："
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getQuantity()
									+ " "
									+ this.activity.getResources().getString(ResourceIds2.entrust_transaction) + "："
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFilledQuantity()
									+ " "
									+ this.activity.getResources().getString(ResourceIds2.entrust_decrease) + "："
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getReducedQuantity()
									+ "\n"

									+ this.activity.getResources().getString(ResourceIds2.order_option_price) + "："
									+ Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getPrice()
											/ 1000.0F) + "\n"
									+ this.activity.getResources().getString(ResourceIds2.order_option_price_mod) + "："
									+ this.activity
									.getOrderStatusText(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getOrderStatus()) + "  "
									+ FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getTrustType().name();

							// A single-leg record wraps setOrderInfo in a catch that shows a
							// data-error toast and opens no dialog. The two-leg path has no
							// catch, so an exception there leaves the click handler.
							if (FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg() == null) {
								try {
									TradeSession.setOrderInfo(
											String.valueOf(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().code),
											FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().optionType.ordinal(),
											FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().year,
											FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().month,
											FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().strike,
											FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().side.ordinal());
								} catch (Exception e) {
									ToastHelper.showToast(this.activity.activity,
											this.activity.getResources().getString(ResourceIds2.data_error));
									return;
								}
							} else {
								// Second-leg values go to setOrderInfoB after the first leg's
								// values go to setOrderInfo; DeletePasswordListener later
								// completes TradeSession with setSession.
								TradeSession.setOrderInfo(
										String.valueOf(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().code),
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().optionType.ordinal(),
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().year,
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().month,
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().strike,
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().side.ordinal());
								TradeSession.setOrderInfoB(
										String.valueOf(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().code),
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().optionType.ordinal(),
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().year,
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().month,
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().strike,
										FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().side.ordinal());
							}

							// passwordEdit is what DeletePasswordListener reads on confirm, so it
							// is rebuilt and reset to empty for each new confirmation.
							LayoutInflater inflater = LayoutInflater.from(this.activity.activity);
							this.activity.dialogView = inflater.inflate(LayoutIds.alert_dialog_entry_password, null);
							this.activity.passwordEdit = (EditText) this.activity.dialogView.findViewById(ViewIds.password_text);
							this.activity.passwordEdit.setText("");

							this.activity.dialog = new AlertDialog.Builder(this.activity.activity)
									.setTitle(this.activity.getResources().getString(ResourceIds2.delete_order_sure)).setMessage(message)
									.setPositiveButton(this.activity.getResources().getString(ResourceIds2.ok_btn), new DeletePasswordListener(this))
									.setNegativeButton(this.activity.getResources().getString(ResourceIds2.cancal_btn),
											new DismissDeleteListener(this))
									.create();
							this.activity.dialog.show();
							this.activity.orderAdapter.notifyDataSetChanged();
						}
					} else {
						if (v.getId() == ViewIds.decrease_order) {
							if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
								this.activity.accountNumber = SafetyStore.getInstance().getCustomerName();
								if (
										(this.activity.accountNumber.length() == 0) || !Q98Order.loggedIn ||
												!UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
									ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.ca_mgt_before_delete));
									return;
								}
							}

							// removeDialog discards the cached managed dialog 3, so showDialog
							// builds it anew through onCreateDialog with current data.
							if (this.activity.cachedOrders1.size() > 0) {
								this.activity.removeDialog(3);
								this.activity.showDialog(3);
							} else {
								ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.noselect_can_reduce));
							}
						}
					}
				}
			}
		}
	}
}
