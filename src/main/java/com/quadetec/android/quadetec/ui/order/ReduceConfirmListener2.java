/*
 * Handles confirmation of a volume reduction on the order chosen by the static selectedOrderIndex
 * in FutureOrders.orderRecords. It checks that a password was typed and that a positive quantity
 * was entered. It also checks that the quantity does not exceed what is still open on the order.
 * When both pass, it loads the order's fields and the quantity into TradeSession, starts an order
 * query, clears the cached lists and shows a wait dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceConfirmListener2 implements DialogInterface.OnClickListener {
	final Q98ProOptionQueryActivity activity;
	ReduceConfirmListener2(Q98ProOptionQueryActivity owner) {
		activity=owner;
	}
	
	/**
	 * Remaining volume is total minus dealt minus cancelled. With total 10, dealt 3 and cancelled
	 * 2, entering 6 shows reduce_error, while 5 goes ahead.
	 */
	public void onClick(DialogInterface dialog, int which) {
		
			// Only emptiness is checked; any non-empty text passes on to the session.
			if (activity.passwordEdit.getText().toString().length()==0) {
				ToastHelper.showToast(activity.activity, activity.getResources().getString(
						ResourceIds2.enter_pssword));					
			}
			else {
		 		// The reduction quantity is read from usernameEdit and kept in pageIndex, which is
		 		// later passed as the session's volume.
		 		if (activity.usernameEdit.getText().toString().trim().length()>0)
					try {
						// parseInt accepts a leading sign, so "-3" parses but is then rejected by
						// the check for values at or below zero.
						activity.pageIndex=Integer.parseInt(activity.usernameEdit.getText().toString().trim());
					} catch (NumberFormatException e) {
						activity.pageIndex = 0;
					}
				else activity.pageIndex = 0;
				// An empty field, like a non-numeric or too-large entry, gives 0 and is rejected
				// here.
				if (activity.pageIndex<=0)
					ToastHelper.showToast(activity.activity, activity.getResources().getString(
						ResourceIds2.volume_need_biggerthan_0));
				else if (activity.pageIndex > FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getTotalVolume() -
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getDealtVolume() -
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getCancelledVolume() )
					ToastHelper.showToast(activity.activity, activity.getResources().getString(
							ResourceIds2.reduce_error));
							
				else {
					// The enum fields are passed as ordinals, and the entered quantity replaces
					// the order's volume. The typed password is passed as plain text.
					TradeSession.setSession(
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getOrderType().ordinal(), 
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getPriceMode().ordinal(),
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getAccount(),
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getOrderNo(),
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getPrice(),
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getDealCondition().ordinal(),
						activity.pageIndex, 
						FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getOrderTime(),
						activity.passwordEdit.getText().toString()
						);
					// A single-leg order fills only the first-leg info.
					if (FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg()==null) {
						TradeSession.setOrderInfo(
							String.valueOf(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().code), 
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().optionType.ordinal(),
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().year,
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().month,
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().strike,
							FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().side.ordinal()
							);
					}
					else {
						// A combined order fills the first leg through setOrderInfo and the second
						// through setOrderInfoB.
						TradeSession.setOrderInfo(
								String.valueOf(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().code), 
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().optionType.ordinal(),
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().year,
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().month,
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().strike,
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFirstLeg().side.ordinal()
								);
							TradeSession.setOrderInfoB(
								String.valueOf(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().code), 
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().optionType.ordinal(),
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().year,
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().month,
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().strike,
								FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSecondLeg().side.ordinal()
								);
					}
						
					// Deal records are queried only when the app is authorized and queryMode is 7;
					// every other case queries order history.
					if (Quadetec.isAuthorized()) {
						if (activity.queryMode == 7) FutureOrders.queryDealRecords();
						else FutureOrders.queryOrderHistory();
					}
					else FutureOrders.queryOrderHistory();

					// These three lists are emptied so they hold no old rows when the adapter is
					// notified below.
					activity.cachedOrders1.clear();
					activity.cachedOrders3.clear();
					activity.cachedOrders4.clear();
					// The dialog is stored in waitDialog so code that holds the activity can reach
					// it later.
					activity.waitDialog=LoadingDialog.showIndeterminateCancelable(activity.activity, "", 
							activity.getResources().getString(ResourceIds2.reducing_wait),
							true, true);				
					// Runs after the caches are cleared, so the redraw reflects the emptied data.
					activity.orderAdapter.notifyDataSetChanged();						
						
				}
			}
	}
}
