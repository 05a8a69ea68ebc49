/*
 * Applies a pick from the query-type dialog. It empties every row list, stores the index and
 * label, sets the activity's queryType code and starts the matching OrderManager request. It hides
 * the delete and reduce buttons for views where they do not apply. It then refreshes the header,
 * opens a cancelable loading dialog with the chosen wait text and closes the choice dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeSelectListener implements DialogInterface.OnClickListener {
	QueryTypeSelectListener(ButtonClickListener outer) {
		this.outer = outer;
	}

	final ButtonClickListener outer;

	public void onClick(DialogInterface dialog, int select) {

		// Both buttons are shown first, so each case only hides what it lacks. Index 0 keeps both
		// buttons, index 3 keeps only delete, and the rest hide both.
		outer.outer.deleteButton.setVisibility(View.VISIBLE);
		outer.outer.decreaseButton.setVisibility(View.VISIBLE);
		outer.outer.orderRows.clear();
		outer.outer.inventoryRows.clear();
		outer.outer.dealRows.clear();
		outer.outer.detailRows.clear();
		outer.outer.reservationRows.clear();
		// displayRows points at one of the lists above, so this clear may be redundant but keeps
		// the view empty whatever it points to.
		outer.outer.displayRows.clear();
		outer.outer.selectedQueryIndex = select;
		String loadingMsg = "";

		outer.outer.queryTypeText.setText(outer.outer.queryTypeNames[select]);

		// Index to queryType: 0 gives 3, 1 gives 4, 2 gives 5, 3 gives 7, 4 gives 9, 5 gives 8.
		// Any other index keeps the old queryType, sends no request and shows a loading dialog
		// with an empty message.
		switch (select) {
		case 0:
			loadingMsg = outer.outer.getResources().getString(ResourceIds2.Query_data_wait);
			outer.outer.queryType = 3;
			OrderManager.cancelOrders();
			break;
		case 1:
			loadingMsg = outer.outer.getResources().getString(ResourceIds2.Query_deal_wait);
			outer.outer.queryType = 4;
			OrderManager.requestOrderQueue();
			outer.outer.deleteButton.setVisibility(View.INVISIBLE);
			outer.outer.decreaseButton.setVisibility(View.INVISIBLE);
			break;
		case 2:
			loadingMsg = outer.outer.getResources().getString(ResourceIds2.Query_realtime_inventory_wait);
			outer.outer.queryType = 5;
			OrderManager.requestDeals();
			outer.outer.deleteButton.setVisibility(View.INVISIBLE);
			outer.outer.decreaseButton.setVisibility(View.INVISIBLE);
			break;
		case 3:
			loadingMsg = outer.outer.getResources().getString(ResourceIds2.Query_reservation_wait);
			outer.outer.queryType = 7;
			OrderManager.modifyOrders();
			outer.outer.decreaseButton.setVisibility(View.INVISIBLE);
			break;
		case 4:
			loadingMsg = outer.outer.getResources().getString(ResourceIds2.Query_burchace_wait);
			outer.outer.queryType = 9;
			// Only HK and USA send a request, with 0 and 2; any other market code sends none but
			// still shows the loading dialog.
			if(outer.outer.marketCode.equals("HK")){
				OrderManager.requestOrderDetail(0);
			}else if((outer.outer.marketCode.equals("USA"))){
				OrderManager.requestOrderDetail(2);
			}
			outer.outer.deleteButton.setVisibility(View.INVISIBLE);
			outer.outer.decreaseButton.setVisibility(View.INVISIBLE);
			break;
		case 5:
			loadingMsg = outer.outer.getResources().getString(ResourceIds2.Query_detaildata_wait);
			outer.outer.queryType = 8;
			OrderManager.clearOrderResults();
			outer.outer.deleteButton.setVisibility(View.INVISIBLE);
			outer.outer.decreaseButton.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

		outer.outer.refreshHeader();
		outer.outer.progressDialog = LoadingDialog.showIndeterminateCancelable(outer.outer, "", loadingMsg,true, true);
		dialog.dismiss();
	}
}
