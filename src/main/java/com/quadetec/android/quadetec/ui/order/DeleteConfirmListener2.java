/*
 * OK handler for the delete confirmation. It calls OrderManager.requestOrderHistory() and stores a
 * cancelable wait dialog on the activity. It then empties all three selection collections and
 * redraws the list, so no row stays marked.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	DeleteConfirmListener2(ButtonClickListener outer) {
		this.outer = outer;
	}

	final ButtonClickListener outer;

	public void onClick(DialogInterface dialog, int id) {
		
		OrderManager.requestOrderHistory();
		String msg = outer.outer.getResources().getString(ResourceIds2.deleting_wait);
		outer.outer.progressDialog = LoadingDialog.showIndeterminateCancelable(outer.outer, "", msg,
				true, true);
		
		// Clearing the three together keeps them in step for the next selection.
		outer.outer.selectedItems.clear();
		outer.outer.selectedOrderIds.clear();
		outer.outer.selectedOrderTexts.clear();
		outer.outer.listAdapter.notifyDataSetChanged();
	}
}
