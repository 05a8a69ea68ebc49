/*
 * Rebuilds OrderQueryActivity.selectedSides from FutureOrders.cancelRecords when run, adding a
 * two-leg row when a pair has a second leg and a first-leg row otherwise. Strikes and prices are
 * divided by 1000 before formatting. An empty record list produces the no-data toast, and the
 * account label is refreshed at the end of each run.
 */
package com.quadetec.android.quadetec.ui.order;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderPair;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Runnable that rebuilds selectedSides from FutureOrders.cancelRecords; each leg is shown as its
 * month, a space and the first letter of its option type name.
 */
class ThirdOrderListLoader
implements Runnable {
	
	final QueryResultHandler task;
	
	ThirdOrderListLoader(QueryResultHandler task) {
		this.task = task;
	}
	
	public void run() {
		// Cleared first so the rows hold only the current cancel records.
		OrderQueryActivity.selectedSides.clear();
		for(OrderPair orderPair : FutureOrders.cancelRecords) {
			// A pair that throws while being built is skipped and logged, so the list can have fewer
			// rows than orderPairs has entries.
			try {
				// A null second leg selects the 8-argument single-leg row; otherwise 8 more
				// columns for the second leg follow, with the same short quantity as the first
				// leg.
				if(orderPair.getSecondLeg() != null) {
					// Each leg gives 8 columns: the month and option letter, its name, the leg
					// quantity, the pair's short quantity, strike/1000, the pair's price for that
					// leg/1000, and the leg's own price/1000 twice. A month of 6 with a type name
					// starting with C gives "6 C".
					OrderQueryActivity.selectedSides.add(new OrderRecord(
							String.valueOf(new StringBuilder(String.valueOf(orderPair.getFirstLeg().month))
							.append(" ")
							.append(orderPair.getFirstLeg().optionType.name().charAt(0)).toString()),
							orderPair.getFirstLeg().getName(),
							String.valueOf(orderPair.getFirstLeg().quantity),
							String.valueOf(orderPair.getShortQuantity()),
							Formatter.formatPriceTrimmed(orderPair.getFirstLeg().strike / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getFirstPrice() / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getFirstLeg().price / 1000.0f), 
							Formatter.formatPriceTrimmed(orderPair.getFirstLeg().price / 1000.0f),
							String.valueOf(new StringBuilder(String.valueOf(orderPair.getSecondLeg().month))
									.append(" ")
									.append(orderPair.getSecondLeg().optionType.name().charAt(0)).toString()),
							orderPair.getSecondLeg().getName(),
							String.valueOf(orderPair.getSecondLeg().quantity),
							String.valueOf(orderPair.getShortQuantity()),
							Formatter.formatPriceTrimmed(orderPair.getSecondLeg().strike / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getSecondPrice() / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getSecondLeg().price / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getSecondLeg().price / 1000.0f)));
				} else {
					OrderQueryActivity.selectedSides.add(new OrderRecord(
							String.valueOf(new StringBuilder(String.valueOf(orderPair.getFirstLeg().month))
							.append(" ")
							.append(orderPair.getFirstLeg().optionType.name().charAt(0)).toString()),
							orderPair.getFirstLeg().getName(),
							String.valueOf(orderPair.getFirstLeg().quantity),
							String.valueOf(orderPair.getShortQuantity()),
							Formatter.formatPriceTrimmed(orderPair.getFirstLeg().strike / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getFirstPrice() / 1000.0f),
							Formatter.formatPriceTrimmed(orderPair.getFirstLeg().price / 1000.0f), 
							Formatter.formatPriceTrimmed(orderPair.getFirstLeg().price / 1000.0f)));
				}
				
			} catch(Exception e) {
				// The pair is logged with its exception and the loop moves on to the next pair.
				Log.w("ThirdOrderListLoader", "Skipped cancel record that could not be shown", e);
				
			}
		}
		// With no records the list stays empty and the no-data toast is shown.
		if (FutureOrders.cancelRecords.size() == 0) {
			ToastHelper.showToast(task.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
			OrderQueryActivity.selectedSides.clear();
		}
		// Runs after the list is built, whatever its size.
		task.activity.updateAccountLabel();
	}
}
