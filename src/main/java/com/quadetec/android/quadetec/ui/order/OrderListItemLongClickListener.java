/*
 * Builds a detail dialog when a row of the order list is long-pressed. For query types 3 and 7 the
 * text comes from the OrderDetail in OrderManager.cancelResults, with the minutes read from
 * errorList. For type 8 it comes wholly from errorList. The dialog is stored on the activity as
 * detailDialog and shown only for these three types, with an OK button handled by
 * OrderDetailDialogListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ResourceIds2;

class OrderListItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	
	/**
	 * Activity providing queryType, resources, formatMarket and the detailDialog field this
	 * listener sets.
	 */
	final Q98DuplicatedQueryActivity activity;
	
	OrderListItemLongClickListener(Q98DuplicatedQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Stays empty for any other query type; the dialog is still built with this text but is
		// not shown.
		String note = "";
		switch (activity.queryType) {
			case 3:
			case 7:
				String E_msg;
				// A row with an empty note shows the no_msg text on its message line instead.
				if (OrderManager.cancelResults.get(position).getNote().length() == 0) {
					E_msg = activity.getResources().getString(ResourceIds2.no_msg);
				} else {
					E_msg = OrderManager.cancelResults.get(position).getNote();
				}
				
				// This test reads the row that was pressed.
				if (OrderManager.cancelResults.get(position).getFlags() == 2) {
					// Lines are joined with newlines. The time is the cancelResults hour plus the
					// minutes from errorList at the same position, padded to two digits (5 gives
					// "05"). The order price is the stored quantity divided by 1000, so 12500
					// gives "12.5".
					note = activity.getResources().getString(ResourceIds2.stock_name2) + 
							OrderManager.cancelResults.get(position).getRemark() + "\n" +
							activity.getResources().getString(ResourceIds2.Date) + " :" +
							Formatter.formatDateByStyle(OrderManager.cancelResults.get(position).getBidCount(), DateFormat.M_D) + "\n" +
							activity.getResources().getString(ResourceIds2.Time) + " :" +
							
							Formatter.formatTime(OrderManager.cancelResults.get(position).getBidPrice()) +
							":" +
							String.format("%02d",OrderManager.errorList.get(position).getMinute()) +
							"\n" +
							
							activity.getResources().getString(ResourceIds2.type2) + 
							activity.formatMarket(OrderManager.cancelResults.get(position).getQuote()) + "\n" +
							activity.getResources().getString(ResourceIds2.Serial_num2) + 
							OrderManager.cancelResults.get(position).getStockCode() + "\n" +
							activity.getResources().getString(ResourceIds2.Order_volume2) + 
							OrderManager.cancelResults.get(position).getTotal() + "\n" +
							activity.getResources().getString(ResourceIds2.order_price) + 
							String.valueOf(OrderManager.cancelResults.get(position).getQuantity() / (float) 1000) + "\n" +
							activity.getResources().getString(ResourceIds2.Match_volume_with) + 
							OrderManager.cancelResults.get(position).getVolume() + "\n" +
							activity.getResources().getString(ResourceIds2.order_reduce) + 
							" :" + OrderManager.cancelResults.get(position).getCount() + "\n" +
							activity.getResources().getString(ResourceIds2.message) + 
							" :" + E_msg;
				} else {
					note = activity.getResources().getString(ResourceIds2.stock_name2) + 
							OrderManager.cancelResults.get(position).getRemark() + "\n" +
							activity.getResources().getString(ResourceIds2.Date) + " :" +
							Formatter.formatDateByStyle(OrderManager.cancelResults.get(position).getBidCount(), DateFormat.M_D) + "\n" +
							activity.getResources().getString(ResourceIds2.Time) + " :" +
							
							Formatter.formatTime(OrderManager.cancelResults.get(position).getBidPrice()) +
							":" +
							String.format("%02d",OrderManager.errorList.get(position).getMinute()) +
							"\n" +
							
							activity.getResources().getString(ResourceIds2.type2) + 
							activity.formatMarket(OrderManager.cancelResults.get(position).getQuote()) + "\n" +
							activity.getResources().getString(ResourceIds2.Serial_num2) + 
							OrderManager.cancelResults.get(position).getStockCode() + "\n" +
							activity.getResources().getString(ResourceIds2.Order_volume2) + 
							OrderManager.cancelResults.get(position).getTotal() + "\n" +
							activity.getResources().getString(ResourceIds2.order_price) + 
							String.valueOf(OrderManager.cancelResults.get(position).getQuantity() / (float) 1000) + "\n" +
							activity.getResources().getString(ResourceIds2.Match_volume_with) + 
							OrderManager.cancelResults.get(position).getVolume() + "\n" +
							activity.getResources().getString(ResourceIds2.order_reduce) + 
							" :" + OrderManager.cancelResults.get(position).getCount() + "\n" +
							activity.getResources().getString(ResourceIds2.message) + 
							" :" + E_msg;
				}
				
				
				break;
				
			case 8:
				// For type 8 the message line falls back to the no_msg text when the error message
				// is empty.
				String msg= OrderManager.errorList.get(position).getMessage();
				if(msg.length()==0){
					
					 msg= activity.getResources().getString(ResourceIds2.no_msg);
				}else{
					msg= OrderManager.errorList.get(position).getMessage();
				}
				
				
				// Built from errorList only. The date and time labels carry a fixed literal
				// prefix, the side is passed through formatMarket, and the order price is divided
				// by 1000, so 8800 gives "8.8".
				note = activity.getResources().getString(ResourceIds2.stock_name2) + 
							(OrderManager.errorList.get(position)).getStockName() + "\n" +
							
					
							"委託" + activity.getResources().getString(ResourceIds2.Date) + " :" +
							Formatter.formatDateByStyle(OrderManager.errorList.get(position).getDate(), DateFormat.M_D) + "\n" +
							
						
							"委託"+activity.getResources().getString(ResourceIds2.Time) + " :" +
							Formatter.formatTime(OrderManager.errorList.get(position).getHour()) +
							":" +
							String.format("%02d",OrderManager.errorList.get(position).getMinute()) +
							"\n" +
							
							activity.getResources().getString(ResourceIds2.type2) + 
							activity.formatMarket(OrderManager.errorList.get(position).getSide()) + "\n" +
							activity.getResources().getString(ResourceIds2.Serial_num2) + 
							OrderManager.errorList.get(position).getSerialNo() + "\n" +
							activity.getResources().getString(ResourceIds2.Order_volume2) + 
							OrderManager.errorList.get(position).getOrderVolume() + "\n" +
							activity.getResources().getString(ResourceIds2.order_price) + 
							String.valueOf(OrderManager.errorList.get(position).getOrderPrice() / (float) 1000) + "\n" +
							activity.getResources().getString(ResourceIds2.Match_volume_with) + 
							OrderManager.errorList.get(position).getMatchVolume() + "\n" +
							activity.getResources().getString(ResourceIds2.order_reduce) + 
							" :" + OrderManager.errorList.get(position).getReduceVolume() + "\n" +
							activity.getResources().getString(ResourceIds2.message) + 
							" :" + msg;
							
				break;
		}
		
		// A new dialog is built and stored on every long press, even for types that do not show
		// it.
		activity.detailDialog = new AlertDialog.Builder(activity)
										.setTitle("   ")
										.setMessage(note)
										.setPositiveButton(activity.getResources().getString(ResourceIds2.ok_btn),
										new OrderDetailDialogListener(this)).create();
		if (activity.queryType == 3 || activity.queryType == 7 || activity.queryType == 8) {
			activity.detailDialog.show();
		}
		// Returning false leaves the long press unconsumed, so the list may also treat it as a
		// normal item click.
		return false;
	}
}
