/*
 * Turns a tap on a row of the order query list into a change of the activity's selection state
 * and, depending on the query type, into detail text or a popup. All state lives on the shared
 * Q98OptionQueryActivity. selectedIndices holds row positions as strings, and this listener keeps
 * it to at most one entry. stockDetails and optionDetails hold the text for that entry, and the
 * static selectedKey and selectedRow plus lastSelected record the tapped position. The row
 * position is used directly as the index into FutureOrders.orderRecords or
 * FutureOrders.amendRecords, so those lists must be in the same order as the adapter's rows.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Handles taps on the order list of a Q98OptionQueryActivity. What a tap does depends on
 * activity.queryType: types 3 and 7 toggle a single order selection and build its detail text, mode 5
 * toggles a selection and may confirm at once, and mode 4 shows a dialog for the tapped record.
 */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
	/**
	 * Called once per tap, with i the tapped row position; the row id l is not read. A queryType
	 * other than 3, 4, 5 or 7 changes nothing, but it still reaches the adapter refresh at the
	 * end.
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
			
		if(this.activity.queryType == 3 || this.activity.queryType == 7)
		{
			// The record is fetched by row position before any check, so orderRecords must hold at
			// least i + 1 entries in adapter order.
			OrderItem3 temp = FutureOrders.orderRecords.get(i);
			// Stays null until the selecting branch below sets it, and it is only read there.
			String ordertype = null;
			// A record without a status is ignored entirely, and returning here also skips the
			// adapter refresh at the end.
			if(temp.getStatus() == null)
				return;
			// Decides whether the order may be selected. ORDERING, ORDER_SUCCESS and SUBSCRIPT
			// pass, and a DEALT order passes only under the condition below. Any other status
			// shows a toast and returns without touching the selection.
			switch (temp.getStatus()) {
			case ORDERING:
			case ORDER_SUCCESS:
			case SUBSCRIPT:
				break;
			case DEALT:
				// only a partly matched order may still be selected
				if(temp.getOrderQty() != temp.getMatchVolume())
				{
					// Breaking keeps the order selectable; without it, control would fall into
					// default and reject it.
					break;
				}
			// Reached both for unlisted statuses and by fall-through from DEALT when the order
			// quantity equals the matched volume, for example 10 ordered and 10 matched.
			default:
				// The toast names the row through itemLabels.get(i), so itemLabels must also be
				// indexed by row position. The return that follows skips the adapter refresh.
				ToastHelper.showToast(	activity.context, activity.getResources()
						.getString(ResourceIds2.Cant_delete)+"--"+activity.itemLabels.get(i).toString());
				return;
			}
			// Tapping the row that is already selected deselects it and empties both detail lists.
			// On this path selectedKey, selectedRow and lastSelected keep their old values.
			if (this.activity.selectedIndices.contains(String.valueOf(i))) {
				this.activity.selectedIndices.clear();
				this.activity.stockDetails.clear();
				this.activity.optionDetails.clear();
			} else {
				
				// The price text defaults to the market-price label and is replaced below only for
				// FIXING orders.
				ordertype=activity.getResources()
						.getString(ResourceIds2.marketprice);
				
				// Clearing before adding keeps the selection to one order, so each detail list
				// ends up holding a single string for it.
				this.activity.selectedIndices.clear();
				this.activity.stockDetails.clear();
				this.activity.optionDetails.clear();

					// Short summary of the order: first-leg name, order number, order quantity and
					// matched volume, one per line.
					this.activity.stockDetails.add(
							activity.getResources()
									.getString(ResourceIds2.stock_name2)
									+ FutureOrders.orderRecords.get(i).getFirstLeg().displayName
									+ "\n"
									+ activity.getResources()
											.getString(
													ResourceIds2.Serial_num2)
									+ FutureOrders.orderRecords.get(i).getOrderNo()
									+ "\n"
									+ activity.getResources()
											.getString(
													ResourceIds2.Order_volume2)
									+ FutureOrders.orderRecords.get(i).getOrderQty()
									+ "\n"
									+ activity.getResources()
											.getString(
													ResourceIds2.Match_volume_with)
									+ FutureOrders.orderRecords.get(i).getMatchVolume());
					
					// The float cast makes the division keep its fraction, so a stored price of
					// 12500 gives "12.5" rather than "12".
					if ((FutureOrders.orderRecords.get(i).getPriceMode() == PriceMode.FIXING)) {
						ordertype=String.valueOf((float) FutureOrders.orderRecords.get(i).getPrice()/1000);																
					}
					// Chooses between two layouts that differ only at the start. When adPending()
					// is true the text opens with the time; otherwise it opens with the date in
					// M_D style, followed by the time.
					if (Quadetec.adPending()==true) {
					
						// A null second leg selects the single-leg text. The else branch repeats
						// the same text and appends a divider and a block for the second leg in
						// the same format.
						if (FutureOrders.orderRecords.get(i).getSecondLeg() == null) {
							// The order header (time, price-mode text, number, quantity, price
							// text, matched and reduced volume) is followed by a divider and the
							// first leg. The leg name is directly followed by its month padded to
							// two digits, so month 3 gives "03". The strike is divided by 1000 as
							// a float, so 25000 becomes 25.0 before formatPriceTrimmed formats it.
							// Then come the call/put flag and the leg price.
							this.activity.optionDetails
							.add(activity.getResources().getString(
									ResourceIds2.Time)
									+ " :"
									+ (Formatter.formatTime(FutureOrders.orderRecords.get(i).getTime()))
									+ "\n"
									+ activity.getResources().getString(
											ResourceIds2.type2)
									+ activity.priceModeText(activity, FutureOrders.orderRecords.get(i).getPriceMode())
									+ "\n"
									+ activity.getResources().getString(
											ResourceIds2.Serial_num2)
									+ FutureOrders.orderRecords.get(i).getOrderNo()
									+ "\n"
									+ activity.getResources()
											.getString(
													ResourceIds2.Order_volume2)
									+ FutureOrders.orderRecords.get(i).getOrderQty()
									+ "\n"
									+ activity.getResources().getString(
											ResourceIds2.order_price)
									+ ordertype
									+ "\n"
									+ activity.getResources()
											.getString(
													ResourceIds2.Match_volume_with)
									+ FutureOrders.orderRecords.get(i).getMatchVolume()
									+ "\n"
									+ activity.getResources().getString(
											ResourceIds2.order_reduce)
									+ FutureOrders.orderRecords.get(i).getReduceVolume()
									+ "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"
									+ "\n"
									+ activity.getResources().getString(
											ResourceIds2.option_name)
									+ " :"
									+ FutureOrders.orderRecords.get(i).getFirstLeg().displayName
									+ String.format("%02d", FutureOrders.orderRecords.get(i).getFirstLeg().month)
									+ "\n"
									+ activity.getResources().getString(
											ResourceIds2.strike2)
									+ (Formatter.formatPriceTrimmed((float)FutureOrders.orderRecords.get(i).getFirstLeg().strike/1000))
									+ "\n"
									+ "Call/Put :"
									+ FutureOrders.orderRecords.get(i).getFirstLeg().optionType
									+ "\n"
									+ activity.getResources()
											.getString(
													ResourceIds2.match_mean_price2)
									+ FutureOrders.orderRecords.get(i).getFirstLeg().price
									+ "");
						} else {
							// Same text as the single-leg case, extended by a divider and the
							// second leg's name, month, strike, call/put flag and price.
							this.activity.optionDetails
							.add(activity.getResources().getString(
											ResourceIds2.Time)
											+ " :"
											+ (Formatter.formatTime(FutureOrders.orderRecords.get(i).getTime()))
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.type2)
											+ activity.priceModeText(activity, FutureOrders.orderRecords.get(i).getPriceMode())
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.Serial_num2)
											+ FutureOrders.orderRecords.get(i).getOrderNo()
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.Order_volume2)
											+ FutureOrders.orderRecords.get(i).getOrderQty()
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.order_price)
											+ ordertype
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.Match_volume_with)
											+ FutureOrders.orderRecords.get(i).getMatchVolume()
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.order_reduce)
											+ FutureOrders.orderRecords.get(i).getReduceVolume()
											+ "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"

											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.option_name)
											+ " :"
											+ FutureOrders.orderRecords.get(i).getFirstLeg().displayName
											+ String.format("%02d", FutureOrders.orderRecords.get(i).getFirstLeg().month)
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.strike2)
											+ (Formatter.formatPriceTrimmed((float)FutureOrders.orderRecords.get(i).getFirstLeg().strike/1000))
											+ "\n"
											+ "Call/Put :"
											+ FutureOrders.orderRecords.get(i).getFirstLeg().optionType
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.match_mean_price2)
											+ FutureOrders.orderRecords.get(i).getFirstLeg().price
											+ "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"

											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.option_name)
											+ " :"
											+ FutureOrders.orderRecords.get(i).getSecondLeg().displayName
											+ String.format("%02d", FutureOrders.orderRecords.get(i).getSecondLeg().month)
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.strike2)
											+ (Formatter.formatPriceTrimmed((float)FutureOrders.orderRecords.get(i).getSecondLeg().strike/1000))
											+ "\n"
											+ "Call/Put :"
											+ FutureOrders.orderRecords.get(i).getSecondLeg().optionType
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.match_mean_price2)
											+ FutureOrders.orderRecords.get(i).getSecondLeg().price
											+ "");
						}
					}
					else
					{
						// The only change from the adPending layout is a leading date line
						// formatted with DateFormat.M_D.
						if (FutureOrders.orderRecords.get(i).getSecondLeg() == null) {
							this.activity.optionDetails
							.add(activity.getResources().getString(
									ResourceIds2.Date)
											+ " :"
											+ (Formatter.formatDateByStyle(FutureOrders.orderRecords.get(i).getDate(), DateFormat.M_D))
											+ "\n"
											+ activity.getResources().getString(ResourceIds2.Time)
													+ " :"
													+ (Formatter.formatTime(FutureOrders.orderRecords.get(i).getTime()))
													+ "\n"
													+ activity.getResources().getString(
															ResourceIds2.type2)
											+ activity.priceModeText(activity, FutureOrders.orderRecords.get(i).getPriceMode())
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.Serial_num2)
											+ FutureOrders.orderRecords.get(i).getOrderNo()
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.Order_volume2)
											+ FutureOrders.orderRecords.get(i).getOrderQty()
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.order_price)
											+ ordertype
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.Match_volume_with)
											+ FutureOrders.orderRecords.get(i).getMatchVolume()
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.order_reduce)
											+ FutureOrders.orderRecords.get(i).getReduceVolume()
											+ "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.option_name)
											+ " :"
											+ FutureOrders.orderRecords.get(i).getFirstLeg().displayName
											+ String.format("%02d", FutureOrders.orderRecords.get(i).getFirstLeg().month)
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.strike2)
											+ (Formatter.formatPriceTrimmed((float)FutureOrders.orderRecords.get(i).getFirstLeg().strike/1000))
											+ "\n"
											+ "Call/Put :"
											+ FutureOrders.orderRecords.get(i).getFirstLeg().optionType
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.match_mean_price2)
											+ FutureOrders.orderRecords.get(i).getFirstLeg().price
											+ "");
						} else {
							// Two-leg text with the same leading date line, and otherwise
							// identical to the adPending two-leg case.
							this.activity.optionDetails
							.add(activity.getResources().getString(
									ResourceIds2.Date)
									+ " :"
									+ (Formatter.formatDateByStyle(FutureOrders.orderRecords.get(i).getDate(), DateFormat.M_D))
									+ "\n"
									+ activity.getResources().getString(ResourceIds2.Time)
											+ " :"
											+ (Formatter.formatTime(FutureOrders.orderRecords.get(i).getTime()))
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.type2)
											+ activity.priceModeText(activity, FutureOrders.orderRecords.get(i).getPriceMode())
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.Serial_num2)
											+ FutureOrders.orderRecords.get(i).getOrderNo()
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.Order_volume2)
											+ FutureOrders.orderRecords.get(i).getOrderQty()
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.order_price)
											+ ordertype
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.Match_volume_with)
											+ FutureOrders.orderRecords.get(i).getMatchVolume()
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.order_reduce)
											+ FutureOrders.orderRecords.get(i).getReduceVolume()
											+ "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"

											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.option_name)
											+ " :"
											+ FutureOrders.orderRecords.get(i).getFirstLeg().displayName
											+ String.format("%02d", FutureOrders.orderRecords.get(i).getFirstLeg().month)
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.strike2)
											+ (Formatter.formatPriceTrimmed((float)FutureOrders.orderRecords.get(i).getFirstLeg().strike/1000))
											+ "\n"
											+ "Call/Put :"
											+ FutureOrders.orderRecords.get(i).getFirstLeg().optionType
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.match_mean_price2)
											+ FutureOrders.orderRecords.get(i).getFirstLeg().price
											+ "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"

											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.option_name)
											+ " :"
											+ FutureOrders.orderRecords.get(i).getSecondLeg().displayName
											+ String.format("%02d", FutureOrders.orderRecords.get(i).getSecondLeg().month)
											+ "\n"
											+ activity.getResources().getString(
													ResourceIds2.strike2)
											+ (Formatter.formatPriceTrimmed((float)FutureOrders.orderRecords.get(i).getSecondLeg().strike/1000))
											+ "\n"
											+ "Call/Put :"
											+ FutureOrders.orderRecords.get(i).getSecondLeg().optionType
											+ "\n"
											+ activity.getResources()
													.getString(
															ResourceIds2.match_mean_price2)
											+ FutureOrders.orderRecords.get(i).getSecondLeg().price
											+ "");
						}
					}
				// The position is stored as a String, so every contains check must also use
				// String.valueOf(i).
				this.activity.selectedIndices.add(String.valueOf(i));
				// The chained assignment sets lastSelected and the static selectedRow and
				// selectedKey all to i. Being static, the last two are shared across every
				// instance of the activity.
				Q98OptionQueryActivity.selectedKey = Q98OptionQueryActivity.selectedRow = this.activity.lastSelected = i;
			}
		}
		
		// Type 5 toggles a single selection without building detail text. Unlike types 3 and 7, it
		// updates the three position fields even when the tap deselects the row.
		if (this.activity.queryType == 5){
		if (this.activity.selectedIndices.contains(String.valueOf(i))) {
			this.activity.selectedIndices.clear();
		} else {
			this.activity.selectedIndices.clear();
			this.activity.selectedIndices.add(String.valueOf(i));
		}
			Q98OptionQueryActivity.selectedKey = Q98OptionQueryActivity.selectedRow = this.activity.lastSelected = i;
			// When the activity is waiting for a pick, the flag is cleared first so only this tap
			// confirms. The tapped row is then put back into the selection even if this tap had
			// just toggled it off, and performClick runs the confirm button's handler at once.
			if (this.activity.awaitingSelection) {
				this.activity.awaitingSelection = false;
				if (!this.activity.selectedIndices.contains(String.valueOf(i))) {
					this.activity.selectedIndices.add(String.valueOf(i));
				}
				this.activity.confirmButton.performClick();
			}
		}else if (this.activity.queryType == 4){
			    // The deal time is the formatted time plus the seconds padded to two digits, so
			    // second 7 gives ":07".
			    String dealtime=Formatter.formatTime(FutureOrders.amendRecords.get(i).getTime())+":"+
			    		 String.format("%02d", FutureOrders.amendRecords.get(i).getSecond());

					// The message shows the dealt time, the deal price divided by 1000 with the
					// dollar label, and the matched quantity. The dialog is stored in
					// activity.dialog, replacing any earlier one, and its OK button gets a
					// DialogOkListener that holds this listener.
					this.activity.dialog = new android.app.AlertDialog.Builder(this.activity.context)
					.setMessage(this.activity.getResources().getString(ResourceIds2.dealt)+
						    	this.activity.getResources().getString(ResourceIds2.Time)+
							    ":"+dealtime+"\n"+
							    	this.activity.getResources().getString(ResourceIds2.yuanta_deal_price)+
								    ":"+Formatter.formatPriceTrimmed((float) FutureOrders.amendRecords.get(i).getDealPrice()/1000) 
								    +this.activity.getResources().getString(ResourceIds2.dollar)+"\n"+
								    	this.activity.getResources().getString(ResourceIds2.match_qty)+
									   ":"+FutureOrders.amendRecords.get(i).getDealQuantity()
									   +this.activity.getResources().getString(ResourceIds2.mouth))
						.setNegativeButton(this.activity.getResources().getString(ResourceIds2.ok_btn),
								new DialogOkListener(this))
						.create();
				this.activity.dialog.show();

		}
		// Runs after every branch, including an unmatched queryType, so the list redraws the new
		// selection. The two early returns in the type 3 and 7 path are the only exits that skip
		// it.
		this.activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Bound to one activity, whose fields are read and written on every tap.
	 */
	OrderItemClickListener2(Q98OptionQueryActivity q98optionqueryactivity) 
		{
			activity = q98optionqueryactivity;
		}	

	
	final Q98OptionQueryActivity activity;
	
}
