/*
 * Builds a multi-line text summary of one order row and shows it in a dialog when a list item is
 * long-pressed. The row is read from the shared static TradeService.queryList at the pressed
 * position. The query type, resource strings and formatting helpers come from the owning
 * Q98StockQueryActivity. Only query types 3, 7 and 8 produce text; any other type leaves the
 * message empty and no dialog opens. The created dialog is stored on the activity's detailDialog
 * field and gets an OrderDetailOkListener for its positive button.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.ResourceIds2;

class OrderDetailLongClickListener implements AdapterView.OnItemLongClickListener
{

	/**
	 * Keeps the activity both as the source of queryType, resources and text helpers and as the
	 * holder of the dialog this listener creates.
	 */
	OrderDetailLongClickListener(Q98StockQueryActivity queryActivity)
	{
		activity = queryActivity;
	}

	/**
	 * position is used directly as an index into TradeService.queryList, so the list must hold the
	 * rows in the same order the adapter shows them. A stale or shorter list throws on get. Always
	 * returns false, so the long press is not reported as consumed.
	 */
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// Empty means nothing to show; the check before building the dialog relies on it staying
		// empty for unsupported query types.
		String orderOutputMsg = "";
		if (activity.queryType == 3 || activity.queryType == 7 || activity.queryType == 8)
		{
			// Type 3 differs from types 7 and 8 in its trailing message line. When adPending is
			// false it also passes false, not the record-type flag, to typeText.
			if (activity.queryType == 3)
			{
				String s;
				// When adPending is true the message line is dropped entirely. Otherwise it is the
				// label followed by the y_order_success text if the status describes as SUBSCRIPT,
				// or else the row's own message, even when that message is empty.
				if (!Quadetec.adPending())
				{
					String s2 = "\n" + activity.getResources().getString(ResourceIds2.message) + " :";
					if (activity.describeStatus(activity, TradeService.queryList.get(position).getStatus()).equals(activity.getResources().getString(ResourceIds2.SUBSCRIPT)))
						s = (new StringBuilder(String.valueOf(s2))).append(activity.getResources().getString(ResourceIds2.y_order_success)).toString();
					else
						s = (new StringBuilder(String.valueOf(s2))).append(TradeService.queryList.get(position).getMessage()).toString();
				} else
				{
					s = "";
				}
				// Prices are stored in hundredths
				if (Quadetec.adPending())
					orderOutputMsg = (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.stock_name2)))).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(activity.getResources().getString(ResourceIds2.Date)).append(" :").append(Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D)).append("\n").append(activity.getResources().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes())).append("\n").append(activity.getResources().getString(ResourceIds2.type2)).append(activity.typeText(TradeService.queryList.get(position).getAccountType(), TradeService.queryList.get(position).getRecordType() == '3')).append(activity.codeText(TradeService.queryList.get(position).getSide())).append("\n").append(activity.getResources().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(activity.getResources().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(activity.getResources().getString(ResourceIds2.order_price)).append(TradeService.queryList.get(position).getPrice() / 100F).append("\n").append(activity.getResources().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).append("\n").append(activity.getResources().getString(ResourceIds2.order_reduce)).append(" :").append(TradeService.queryList.get(position).getDeletedQuantity()).toString()))).append(s).toString();
				else
					orderOutputMsg = (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.stock_name2)))).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(activity.getResources().getString(ResourceIds2.Date)).append(" :").append(Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D)).append("\n").append(activity.getResources().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes())).append("\n").append(activity.getResources().getString(ResourceIds2.type2)).append(activity.typeText(TradeService.queryList.get(position).getAccountType(), false)).append(activity.codeText(TradeService.queryList.get(position).getSide())).append("\n").append(activity.getResources().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(activity.getResources().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(activity.getResources().getString(ResourceIds2.order_price)).append(TradeService.queryList.get(position).getPrice() / 100F).append("\n").append(activity.getResources().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).append("\n").append(activity.getResources().getString(ResourceIds2.order_reduce)).append(" :").append(TradeService.queryList.get(position).getDeletedQuantity()).toString()))).append(s).toString();
			} else
			{
				// For types 7 and 8 the label line is always appended. A SUBSCRIPT status leaves
				// nothing after the colon; otherwise the row's message is used, falling back to
				// the status description when the message is empty.
				String s1 = "\n" + activity.getResources().getString(ResourceIds2.message) + " :";
				// The else below belongs to the inner length check, not to this if, since neither
				// has braces.
				if (!activity.describeStatus(activity, TradeService.queryList.get(position).getStatus()).equals(activity.getResources().getString(ResourceIds2.SUBSCRIPT)))
					if (TradeService.queryList.get(position).getMessage().length() > 0)
						s1 = (new StringBuilder(String.valueOf(s1))).append(TradeService.queryList.get(position).getMessage()).toString();
					else
						s1 = (new StringBuilder(String.valueOf(s1))).append(activity.describeStatus(activity, TradeService.queryList.get(position).getStatus())).toString();
				// Fields follow a fixed order: symbol, date as month/day, time from minutes,
				// account type plus side, order number, quantity, price, dealt quantity, deleted
				// quantity, then the message line. For example, a stored price of 1050 appears as
				// 10.5.
				orderOutputMsg = (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.stock_name2)))).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(activity.getResources().getString(ResourceIds2.Date)).append(" :").append(Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D)).append("\n").append(activity.getResources().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes())).append("\n").append(activity.getResources().getString(ResourceIds2.type2)).append(activity.typeText(TradeService.queryList.get(position).getAccountType(), TradeService.queryList.get(position).getRecordType() == '3')).append(activity.codeText(TradeService.queryList.get(position).getSide())).append("\n").append(activity.getResources().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(activity.getResources().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(activity.getResources().getString(ResourceIds2.order_price)).append(TradeService.queryList.get(position).getPrice() / 100F).append("\n").append(activity.getResources().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).append("\n").append(activity.getResources().getString(ResourceIds2.order_reduce)).append(" :").append(TradeService.queryList.get(position).getDeletedQuantity()).toString()))).append(s1).toString();
			}
		}
		if (orderOutputMsg.length() > 0)
		{
			// A new dialog is built on every qualifying long press and replaces whatever the
			// activity's detailDialog field held before. The title is a fixed literal rather than
			// a resource string.
			activity.detailDialog = (new android.app.AlertDialog.Builder(activity.context)).setTitle("\u660E\u7D30").setMessage(orderOutputMsg).setPositiveButton(activity.getResources().getString(ResourceIds2.ok_btn), new OrderDetailOkListener(this)).create();
			activity.detailDialog.show();
		}
		return false;
	}

	/**
	 * Set once in the constructor; the handler reads queryType, context and resources from it on
	 * every press.
	 */
	final Q98StockQueryActivity activity;
}
