/*
 * Reacts to a tap on a row of the activity's order list, with the behavior chosen by the
 * activity's queryType. For types 3 and 7 it checks whether the row in OrderManager.cancelResults
 * may be deleted. If so, it toggles that row as the single selection, fills the activity's
 * detailItems and dateItems with its text, and sets the shared static selection indices. Type 4
 * shows a dialog with the matched details of an OrderRecord from queryResults. Type 5 toggles a
 * row of modifyResults, first requesting its symbol if it is not in CommodityData, and can replay
 * a pending query-button click.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.text.DecimalFormat;

class OrderListItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
	
	/**
	 * Activity whose selection lists, query type, dialogs and adapter this listener reads and
	 * changes; the listener keeps no state of its own.
	 */
	final Q98DuplicatedQueryActivity activity;
	
	OrderListItemClickListener2(Q98DuplicatedQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Divisor for stored prices, so a stored 12500 is shown as 12.5.
		final float scale = 1000;
		float amout;
		float amout2;
		// Only query types 3, 4, 5 and 7 do anything here; any other type just falls through to
		// the adapter refresh.
		switch (activity.queryType) {
			case 3:
			case 7:
				OrderDetail item = OrderManager.cancelResults.get(position);
				String tag = item.getTag();
				if (tag != null) {
					// Only rows tagged "0", "1" or "5" may be selected; any other tag shows the
					// refusal toast and returns before the adapter refresh.
					if (!tag.equals("0") && !tag.equals("1") && !tag.equals("5")) {
						// The detailed toast reads searchResults at the same position; if building
						// it throws, the catch shows only the refusal text.
						try {
							ToastHelper.showToast(
								activity, 
								activity.getResources().getString(ResourceIds2.Cant_delete) + 
								"--" + 
								OrderManager.searchResults.get(position).toString() + 
								item.getTitle());
						} catch (Exception e) {
							ToastHelper.showToast(
								activity, 
								activity.getResources().getString(ResourceIds2.Cant_delete));
						}
						return;
					}
				} else if (OrderManager.cancelResults.get(position).getMarket().toString().length() != 9) {
					try {
						ToastHelper.showToast(
							activity, 
							activity.getResources().getString(ResourceIds2.Cant_delete) + 
							"--" + 
							OrderManager.searchResults.get(position).toString() + 
							item.getTitle());
					} catch (Exception e) {
						ToastHelper.showToast(
							activity, 
							activity.getResources().getString(ResourceIds2.Cant_delete));
					}
					return;
				}
				
				// Tapping the row that is already selected clears the selection and both text
				// lists, so a second tap deselects it.
				if (activity.selectedItems.contains(String.valueOf(position))) {
					activity.selectedItems.clear();
					activity.detailItems.clear();
					activity.dateItems.clear();
				} else {
					activity.getResources().getString(ResourceIds2.marketprice);
					
					// Selection is single: all three lists are emptied before the new row's
					// entries are added.
					activity.selectedItems.clear();
					activity.detailItems.clear();
					activity.dateItems.clear();
					
					// detailItems gets a short summary of name, serial, ordered and matched
					// volume; dateItems below gets the full text, including date, time, market
					// type, price divided by scale and reduced volume.
					activity.detailItems.add(
						activity.getResources().getString(ResourceIds2.stock_name2) + 
						OrderManager.cancelResults.get(position).getRemark() + "\n" +
						activity.getResources().getString(ResourceIds2.Serial_num2) + 
						OrderManager.cancelResults.get(position).getStockCode() + "\n" +
						activity.getResources().getString(ResourceIds2.Order_volume2) + 
						OrderManager.cancelResults.get(position).getTotal() + "\n" +
						activity.getResources().getString(ResourceIds2.Match_volume_with) + 
						OrderManager.cancelResults.get(position).getVolume());
						
					activity.dateItems.add(
						activity.getResources().getString(ResourceIds2.Date) + " :" +
						Formatter.formatDateByStyle(OrderManager.cancelResults.get(position).getBidCount(), DateFormat.M_D) + "\n" +
						activity.getResources().getString(ResourceIds2.Time) + " :" +
						Formatter.formatTime(OrderManager.cancelResults.get(position).getBidPrice()) + "\n" +
						activity.getResources().getString(ResourceIds2.stock_name2) + 
						OrderManager.cancelResults.get(position).getRemark() + "\n" +
						activity.getResources().getString(ResourceIds2.type2) + 
						activity.formatMarket(OrderManager.cancelResults.get(position).getQuote()) + "\n" +
						activity.getResources().getString(ResourceIds2.Serial_num2) + 
						OrderManager.cancelResults.get(position).getStockCode() + "\n" +
						activity.getResources().getString(ResourceIds2.Order_volume2) + 
						OrderManager.cancelResults.get(position).getTotal() + "\n" +
						activity.getResources().getString(ResourceIds2.order_price) + 
						String.valueOf(OrderManager.cancelResults.get(position).getQuantity() / scale) + "\n" +
						activity.getResources().getString(ResourceIds2.Match_volume_with) + 
						OrderManager.cancelResults.get(position).getVolume() + "\n" +
						activity.getResources().getString(ResourceIds2.order_reduce) + 
						OrderManager.cancelResults.get(position).getCount());
						
					// The position is stored as a string, so every contains check on selectedItems
					// must also use String.valueOf(position).
					activity.selectedItems.add(String.valueOf(position));
					// The static selectedPosition is also read by the delete, selectedIndex by the reduce.
					Q98DuplicatedQueryActivity.selectedIndex = Q98DuplicatedQueryActivity.selectedPosition = position;
				}
				break;
				
			case 4:
				// Unit price is the stored price divided by 1000, e.g. 12500 gives 12.5.
				amout = ((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getPrice() / scale;
				
				DecimalFormat form1 = new DecimalFormat("###,###");
				// Total value is the matched quantity times the unit price: 2000 × 12.5 = 25000,
				// which form1 renders as "25,000" with no decimals.
				amout2 = ((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getMatchedQty() * amout;
				String amout3 = form1.format(amout2);
				String i3 = form1.format(((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getMatchedQty());
				// Match time is the formatted hour followed by the seconds padded to two digits,
				// so 7 becomes "07".
				String temp = Formatter.formatTime(((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getMatchHour()) + ":" + String.format("%02d",((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getMatchSecond());
				
				// The dialog is kept on the activity as dealDialog; its single negative button
				// uses OrderDealDialogListener, whose onClick is empty.
				activity.dealDialog = new AlertDialog.Builder(activity)
										.setMessage(
										activity.getResources().getString(ResourceIds2.yuanta_order_num) + ":" + 
										((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getOrderNo() +  "\n" +
										((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getSide() + 
										((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getStockName() + "\n" +
										activity.getResources().getString(ResourceIds2.dealt) + 
										activity.getResources().getString(ResourceIds2.Time) + ":" + 
										temp + "\n" +
										activity.getResources().getString(ResourceIds2.yuanta_deal_price) + ":" + 
										Formatter.formatPriceDouble(((com.quadetec.android.quadetec.data.order.OrderRecord) OrderManager.queryResults.get(position)).getPrice() / 1000.0,false) +  
										activity.getResources().getString(ResourceIds2.dollar) + "\n" + 
										activity.getResources().getString(ResourceIds2.yuanta_deal_piece) + ":" + 
										i3 + 
										activity.getResources().getString(ResourceIds2.stock) + "\n" + 
										activity.getResources().getString(ResourceIds2.yuanta_total_price) + ":" + 
										amout3 + activity.getResources().getString(ResourceIds2.dollar) 

										)
										.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn),
										new OrderDealDialogListener(this)).create();
					activity.dealDialog.show();
				break;
				
			case 5:
				// As in types 3 and 7, tapping the selected row again clears the selection;
				// otherwise this row becomes the only selected one.
				if (activity.selectedItems.contains(String.valueOf(position))) {
					activity.selectedItems.clear();
				} else {
					activity.selectedItems.clear();
					activity.selectedItems.add(String.valueOf(position));
					
					// request the symbol first when it is not loaded yet
					String key;
					// The securities store key is the code plus ":HK" when marketType is 0, and
					// plus ":US" otherwise, e.g. code 1234 with type 0 gives "1234:HK".
					if (OrderManager.modifyResults.get(position).getMarketType() == 0) {
						key = OrderManager.modifyResults.get(position).getCode() + ":HK";
						// When the symbol is not cached, a symbol-only request is sent, the user
						// is asked to wait and pendingClick is cleared; the return leaves the row
						// selected but skips the adapter refresh.
						if (!CommodityData.securitiesStore.contains(key)) {
							SymbolRequestBuilder irb = new SymbolRequestBuilder();
							PacketSender.send(irb, new Object[] { OrderManager.modifyResults.get(position).getCode(), "OnlySymbol" });
							ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.target_wait));
							activity.pendingClick = false;
							return;
						}
					} else {
						key = OrderManager.modifyResults.get(position).getCode() + ":US";
						if (!CommodityData.securitiesStore.contains(key)) {
							SymbolRequestBuilder irb = new SymbolRequestBuilder();
							PacketSender.send(irb, new Object[] { OrderManager.modifyResults.get(position).getCode(), "OnlySymbol" });
							ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.target_wait));
							activity.pendingClick = false;
							return;
						}
					}
				}
				// Reached after both a deselecting tap and a successful select, so
				// selectedPosition takes the tapped row either way.
				Q98DuplicatedQueryActivity.selectedPosition = position;
				// A click the activity marked as pending is replayed once: the row is put back
				// into the selection, since a deselecting tap may have cleared it, and the query
				// button is clicked programmatically.
				if (activity.pendingClick) {
					activity.pendingClick = false;
					if (!activity.selectedItems.contains(String.valueOf(position))) {
						activity.selectedItems.add(String.valueOf(position));
					}
					activity.queryButton.performClick();
				}
				break;
		}
		// Redraws the list so the selection change shows; every early return above skips this.
		activity.adapter.notifyDataSetChanged();
	}
}
