/*
 * Confirms the reduce-volume dialog on the query screen. It reads the typed volume and checks it
 * against what remains of the order at the static selectedIndex in OrderManager.cancelResults.
 * When it fits, it fills OrderForm with that order's details and the new quantities. It then
 * requests positions, clears the activity's key sets, shows a loading dialog and redraws the list.
 * selectedIndex must point at a valid entry before the dialog is confirmed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Date;

class VolumeInputClickListener implements DialogInterface.OnClickListener {
	final Q98DuplicatedQueryActivity activity;
	
	VolumeInputClickListener(Q98DuplicatedQueryActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText edit = (EditText) activity.dialogView
				.findViewById(ViewIds.username_edit);
		
		// Blank or whitespace-only input counts as 0 and is rejected with the bigger-than-zero
		// toast.
		if (edit.getText().toString().trim().length() > 0) {
			activity.volume = Integer.parseInt(edit.getText()
					.toString().trim());
		} else {
			activity.volume = 0;
		}
		
		if (activity.volume <= 0) {
			ToastHelper.showToast(activity, activity.getResources().getString(
							ResourceIds2.volume_need_biggerthan_0));
		} else {
			// 送單
			Date now = new Date();
			// The reducible amount is total minus volume minus count; with total 10, volume 3 and
			// count 2 it is 5, so 5 is accepted and 6 is refused.
			if (activity.volume > OrderManager.cancelResults
					.get(Q98DuplicatedQueryActivity.selectedIndex).getTotal()
					- OrderManager.cancelResults
							.get(Q98DuplicatedQueryActivity.selectedIndex)
							.getVolume()
					- OrderManager.cancelResults
							.get(Q98DuplicatedQueryActivity.selectedIndex)
							.getCount()) {
				ToastHelper.showToast(activity, activity
						.getResources().getString(ResourceIds2.reduce_error));
			} else {

				// Arguments in order: stock code, order number, trade type, quote ordinal, amount
				// left after this reduce, amount left before it, quantity, market (1 for
				// SUBSCRIPT, otherwise 2), ask count, then the current year plus "/" plus the bid
				// count formatted in the M_D style, remark, total and the requested volume. In the
				// example above, a volume of 4 gives 1 and 5 for the two amounts.
				OrderForm.setOrderDetailWithIndex(
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getStockCode(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getOrderNo(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getTradeType(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getQuote().ordinal(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getTotal()
								- OrderManager.cancelResults
										.get(Q98DuplicatedQueryActivity.selectedIndex)
										.getCount()
								- OrderManager.cancelResults
										.get(Q98DuplicatedQueryActivity.selectedIndex)
										.getVolume()
								- activity.volume,
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getTotal()
								- OrderManager.cancelResults
										.get(Q98DuplicatedQueryActivity.selectedIndex)
										.getCount()
								- OrderManager.cancelResults
										.get(Q98DuplicatedQueryActivity.selectedIndex)
										.getVolume(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getQuantity(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getMarket() == OrderStatus.SUBSCRIPT ? 1 : 2,
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getAskCount(),
						(now.getYear() + 1900)
								+ "/"
								+ Formatter.formatDateByStyle(
										OrderManager.cancelResults
												.get(Q98DuplicatedQueryActivity.selectedIndex)
												.getBidCount(),
										DateFormat.M_D),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getRemark(),
						OrderManager.cancelResults
								.get(Q98DuplicatedQueryActivity.selectedIndex)
								.getTotal(), activity.volume);
				OrderManager.requestPositions();
				
				// Clears the position-keyed marks the adapter reads, so no row keeps a stale icon
				// when the list is redrawn.
				activity.markedKeys.clear();
				activity.pendingKeys.clear();
				activity.selectedKeys.clear();
				
				// 等待交易後重新整理
				activity.loadingDialog = LoadingDialog
						.showIndeterminateCancelable(activity, "", activity
								.getResources().getString(
										ResourceIds2.reducing_wait), true, true);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
