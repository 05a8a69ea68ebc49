/*
 * Receives each ResultCallback result for the activity and routes it by code to a Runnable posted
 * with runOnUiThread, which then edits the activity's row lists and adapter. Most codes pick their
 * task by the success flag; codes 3, 4 and 7 ignore the flag and pick by whether the matching
 * OrderManager list has entries.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.ResultCallback;

class OrderResultHandler implements ResultCallback {

	final Q98DuplicatedQueryActivity outer;

	OrderResultHandler(Q98DuplicatedQueryActivity q98duplicatedqueryactivity) {
		outer = q98duplicatedqueryactivity;
	}

	@Override
	public final void onResult(int i, boolean flag,
			String errorText) {

		// Code 3 keeps the dialog open through dispatch; every other code has it dismissed first,
		// and the check after the switch dismisses it in all cases if still showing.
		if (i != 3 && outer.progressDialog != null
				&& outer.progressDialog.isShowing()) {
			outer.progressDialog.dismiss();
		}

		switch (i) {
		case 3:
			_condition_order_action(flag, errorText);
			break;
		case 5:
			_cancel_order_action(flag, errorText);
			break;

		case 4:
			_query_statements_action(flag, errorText);
			break;

		case 7:
			_query_openings_action(flag, errorText);
			break;

		case 1:
			_delete_cor_action(flag, errorText);
			break;

		case 2:
			_reduce_cor_action(flag, errorText);
			break;

		case 8:
			_query_future_action(flag, errorText);
			break;

		case 9:
			_query_holdings_action(flag, errorText);
			break;

		// Unknown codes post nothing and only get the dialog dismissal.
		default:
			break;
		}

		if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
			outer.progressDialog.dismiss();
		}
	}

	void _condition_order_action(boolean flag, String errorText) {
		if (OrderManager.cancelResults.size() > 0) {
			// runOnUiThread runs the task at once when called on the UI thread and otherwise
			// queues it, so the task may run after onResult has returned.
			outer.runOnUiThread(new BuildOrderListDetailTask(this, errorText));
		} else {
			outer.runOnUiThread(new EmptyOrderListTask(this, errorText));
		}
	}

	void _cancel_order_action(boolean flag, String errorText) {
		if (flag) {
			outer.runOnUiThread(new StockListLoader(this));
		} else {
			outer.runOnUiThread(new RefreshEmptyStockListTask(this, errorText));
		}
	}

	void _query_statements_action(boolean flag, String errorText) {

		if (OrderManager.queryResults.size() <= 0) {
			outer.runOnUiThread(new OrderResultNotifier(this, errorText));
			return;
		}

		outer.runOnUiThread(new OrderListLoader5(this));
	}

	void _query_openings_action(boolean flag, String errorText) {
		if (OrderManager.cancelResults.size() > 0) {
			outer.runOnUiThread(new BuildOrderListTask(this, errorText));
		} else {
			outer.runOnUiThread(new BuildOrderListFallbackTask(this, errorText));
		}
	}

	/**
	 * Delete (code 1) and reduce (code 2) results branch on the flag alone; on success the posted
	 * task may show a new progress dialog.
	 */
	void _delete_cor_action(boolean flag, String errorText) {
		if (flag) {
			outer.runOnUiThread(new DeleteSuccessTask2(this));
		} else {
			outer.runOnUiThread(new DeleteFailedTask2(this, errorText));
		}
	}

	void _reduce_cor_action(boolean flag, String errorText) {
		if (flag) {
			outer.runOnUiThread(new ReduceSuccessTask3(this));
		} else {
			outer.runOnUiThread(new ReduceFailedTask3(this, errorText));
		}
	}

	void _query_future_action(boolean flag, String errorText) {
		if (flag) {
			outer.runOnUiThread(new BuildFutureListTask(this));
		} else {
			outer.runOnUiThread(new UpdateFutureListTask(this, errorText));
		}
	}

	void _query_holdings_action(boolean flag, String errorText) {
		if (flag) {
			outer.runOnUiThread(new BuildHoldingListTask(this));
		} else {
			outer.runOnUiThread(new UpdateHoldingListTask(this, errorText));
		}
	}

}
