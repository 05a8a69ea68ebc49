/*
 * Handles taps on rows of Q98StockQueryActivity's result list, branching on the activity's
 * queryType. Type 5 keeps a single selected holding, requests symbol data when it is not cached
 * yet, and can fire the search button. Type 4 shows a dialog of dealt figures for a pending entry.
 * Types 3 and 7 first check whether the order may be deleted, then toggle a single selection and
 * build its detail and date text. The handler keeps no state of its own: it reads TradeService's
 * static lists and changes the activity's fields, and every path without an early return ends by
 * refreshing the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

import java.text.DecimalFormat;

/**
 * Holds only the activity whose fields it reads and changes.
 */
class QueryItemClickListener2 implements AdapterView.OnItemClickListener {
	final Q98StockQueryActivity activity;
	
	QueryItemClickListener2(Q98StockQueryActivity activity){
		this.activity = activity;
	}
	
    /**
     * Position indexes a different TradeService list per queryType (holdingList, pendingList or
     * queryList), so it must be within that list's size, or get throws IndexOutOfBoundsException.
     */
    @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    	if(activity.queryType == 5) {
    		
			// Positions are stored as strings, and because clear empties the whole set, at most
			// one row is ever selected.
			if(activity.selectedPositions.contains(String.valueOf(position))) {
    			// 若已選取則再點一次清除此筆item
    			activity.selectedPositions.clear();
    		} else {
    			// Clearing before adding keeps the selection to this one row.
    			activity.selectedPositions.clear();
    			activity.selectedPositions.add(String.valueOf(position)); //選取position計算有幾個item被勾選
    			
    			//如果不存在，送出查詢並提示等待
    			
    			String symbolID = ("" + TradeService.holdingList.get(position).getStockId() + ":TW"); // add ":TW"
    			// When the symbol is not cached, a SymbolRequestBuilder packet is sent with the
    			// stock id and "OnlySymbol". A wait toast is shown, and the method returns before
    			// selectedIndex is set and before the adapter refresh at the end.
    			if(!CommodityData.securitiesStore.contains(symbolID)){
    				PacketSender.send(new SymbolRequestBuilder(),new Object[]{TradeService.holdingList.get(position).getStockId(),"OnlySymbol"});
    				ToastHelper.showToast(activity.context, activity.getResources().getString(R.string.target_wait));
    				// With pendingClick cleared, this tap cannot trigger the search button. The
    				// user has to tap again once the symbol data is present.
    				activity.pendingClick = false;
    				
    				return;
    			}
    		}
    		
			
			// selectedIndex is static, so every instance shares it, and it is set even when this
			// tap deselected the row.
			Q98StockQueryActivity.selectedIndex = position;

			// When a click is pending, the position is added back (the deselect branch may have
			// emptied the set) and the search button is pressed in code.
			if(activity.pendingClick) {
				activity.pendingClick = false;
				
				if(!activity.selectedPositions.contains(String.valueOf(position))){
					activity.selectedPositions.add(String.valueOf(position));
				}
				activity.searchButton.performClick();
			}
    		
    	} else if(activity.queryType == 4) {
			// Type 4 reads pendingList; this branch does not change selectedPositions.
			OrderInfo fr = TradeService.pendingList.get(position);

			// The time text is Formatter.formatTime of getVolume, then ":", then getLotSize padded
			// to two digits, e.g. 5 gives "05".
			String dealTime = Formatter.formatTime(fr.getVolume()) + ":" + String.format("%02d", fr.getLotSize()) ;
				
			// "###,###" groups thousands with no decimals, e.g. 1234567 becomes "1,234,567" with
			// the default locale's separator.
			DecimalFormat dec_format = new DecimalFormat("###,###");;
			String all = dec_format.format(fr.getNote());
			activity.dialog = new AlertDialog.Builder(activity.context).setMessage(
				activity.getResources().getString(R.string.dealt)
				+ activity.getResources().getString(R.string.Time) + ":" + dealTime + "\n"
				+ activity.getResources().getString(R.string.yuanta_deal_price) + ":" + Formatter.formatPriceDouble(fr.getBrokerId()/100.0, false) + activity.getResources().getString(R.string.dollar) + "\n"
				+ activity.getResources().getString(R.string.yuanta_deal_piece) + ":" + dec_format.format(fr.getType()) + activity.getResources().getString(R.string.stock) + "\n"
				+ activity.getResources().getString(R.string.yuanta_total_price) + ":" + all + activity.getResources().getString(R.string.dollar)
				).setNegativeButton(activity.getResources().getString(R.string.ok_btn), new OkDialogClickListener(this))
				.create();
			// The dialog is kept in activity.dialog, so the activity holds the one it is showing.
			activity.dialog.show();
    	} else if(activity.queryType == 3 || activity.queryType == 7) {

			// Types 3 and 7 both read queryList. Status is compared by ordinal against the
			// OrderStatus constants.
			OrderRecord5 fr = TradeService.queryList.get(position);
			int so = fr.getStatus().ordinal();
			// When adPending is true, only statusCode 2 blocks deletion, and the status list below
			// is skipped.
			if(Quadetec.adPending()) {
				if(fr.getStatusCode() == 2){
					ToastHelper.showToast(activity.context, activity.getResources().getString(R.string.Cant_delete) + "--" + fr.getMessage());
					return;
				}
			} else {
				// Otherwise the order is deletable only if its status is one of these seven and
				// some quantity is left. For example, quantity 10 with 6 dealt and 4 deleted gives
				// 10 <= 10, so it is blocked with the server message.
				if(!(so == OrderStatus.ORDERING.ordinal() || so == OrderStatus.ORDER_SUCCESS.ordinal() || so == OrderStatus.SUBSCRIPT.ordinal() || so == OrderStatus.DELETE_FAIL.ordinal() 
					 || so == OrderStatus.REDUCING.ordinal() || so == OrderStatus.REDUCE_SUCCESS.ordinal() || so == OrderStatus.REDUCE_FAIL.ordinal())
					 || fr.getQuantity() <= (fr.getDealtQuantity()+fr.getDeletedQuantity())) 
				{
					ToastHelper.showToast(activity.context, activity.getResources().getString(R.string.Cant_delete) + "--" + fr.getMessage());
					return;
				}
			} 
			// 若已選取則再點一次清除所有選取
			if(activity.selectedPositions.contains(String.valueOf(position))) {
				activity.selectedPositions.clear();
				activity.detailItems.clear();
				activity.dateItems.clear();
			} else {
				activity.getResources().getString(R.string.marketprice);
				
				//detail內容
				String breakmark = "\n";
				// All three lists are cleared first, so detailItems and dateItems each hold at
				// most the one entry for this row.
				activity.selectedPositions.clear(); //清除上次選取狀況
				activity.detailItems.clear();
				activity.dateItems.clear();
				
				// detailItems gets a short summary (name, serial, order volume, matched volume).
				// dateItems gets the full text, which adds date, time, type, side, price and
				// reduced quantity. Price is getPrice divided by 100F, e.g. 12345 gives "123.45".
				if(activity.queryType == 3) {
					if(Quadetec.adPending()) {
						activity.detailItems.add( activity.getResources().getString(R.string.stock_name2) + TradeService.queryList.get(position).getSymbol() + breakmark
							+ activity.getResources().getString(R.string.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + breakmark
							+ activity.getResources().getString(R.string.Order_volume2) + TradeService.queryList.get(position).getQuantity() + breakmark
							+ activity.getResources().getString(R.string.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() );
						// Under adPending, the second typeText argument is true only when
						// getRecordType is the character '3'.
						activity.dateItems.add(activity.getResources().getString(R.string.Date) + " :" + Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D) + breakmark
							+ activity.getResources().getString(R.string.Time) + " :" + Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes()) + breakmark

							+ activity.getResources().getString(R.string.stock_name2) + TradeService.queryList.get(position).getSymbol() + breakmark
							+ activity.getResources().getString(R.string.type2) + activity.typeText(TradeService.queryList.get(position).getAccountType(),
									(TradeService.queryList.get(position).getRecordType() == '3')
								)   
								
								+ activity.codeText(TradeService.queryList.get(position).getSide()) + breakmark
							+ activity.getResources().getString(R.string.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + breakmark
							+ activity.getResources().getString(R.string.Order_volume2) + TradeService.queryList.get(position).getQuantity() + breakmark
							+ activity.getResources().getString(R.string.order_price) + (String.valueOf(TradeService.queryList.get(position).getPrice()/100F))
							+ breakmark
							+ activity.getResources().getString(R.string.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() + breakmark
							+ activity.getResources().getString(R.string.order_reduce) + " :" + TradeService.queryList.get(position).getDeletedQuantity() );				
							
					} else {

					activity.detailItems.add( activity.getResources().getString(R.string.stock_name2) + TradeService.queryList.get(position).getSymbol() + breakmark
						+ activity.getResources().getString(R.string.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + breakmark
						+ activity.getResources().getString(R.string.Order_volume2) + TradeService.queryList.get(position).getQuantity() + breakmark
						+ activity.getResources().getString(R.string.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() );
					// Without adPending, type 3 always passes false to typeText.
					activity.dateItems.add(activity.getResources().getString(R.string.Date) + " :" + Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D) + breakmark
						+ activity.getResources().getString(R.string.Time) + " :" + Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes()) + breakmark

						+ activity.getResources().getString(R.string.stock_name2) + TradeService.queryList.get(position).getSymbol() + breakmark
						+ activity.getResources().getString(R.string.type2) + activity.typeText(TradeService.queryList.get(position).getAccountType(), false)
						+ activity.codeText(TradeService.queryList.get(position).getSide()) + breakmark
						+ activity.getResources().getString(R.string.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + breakmark
						+ activity.getResources().getString(R.string.Order_volume2) + TradeService.queryList.get(position).getQuantity() + breakmark
						+ activity.getResources().getString(R.string.order_price) + (String.valueOf(TradeService.queryList.get(position).getPrice()/100F))
						+ breakmark
						+ activity.getResources().getString(R.string.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() + breakmark
						+ activity.getResources().getString(R.string.order_reduce) + " :" + TradeService.queryList.get(position).getDeletedQuantity() );
					}
				} else {
						// Type 7 builds the same text as adPending type 3, whatever adPending
						// returns.
						activity.detailItems.add( activity.getResources().getString(R.string.stock_name2) + TradeService.queryList.get(position).getSymbol() + breakmark
							+ activity.getResources().getString(R.string.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + breakmark
							+ activity.getResources().getString(R.string.Order_volume2) + TradeService.queryList.get(position).getQuantity() + breakmark
							+ activity.getResources().getString(R.string.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() );
						activity.dateItems.add(activity.getResources().getString(R.string.Date) + " :" + Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D) + breakmark
							+ activity.getResources().getString(R.string.Time) + " :" + Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes()) + breakmark

							+ activity.getResources().getString(R.string.stock_name2) + TradeService.queryList.get(position).getSymbol() + breakmark
							+ activity.getResources().getString(R.string.type2) + activity.typeText(TradeService.queryList.get(position).getAccountType(),
									(TradeService.queryList.get(position).getRecordType() == '3')
								)
							
							
							+ activity.codeText(TradeService.queryList.get(position).getSide()) + breakmark
							+ activity.getResources().getString(R.string.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + breakmark
							+ activity.getResources().getString(R.string.Order_volume2) + TradeService.queryList.get(position).getQuantity() + breakmark
							+ activity.getResources().getString(R.string.order_price) + (String.valueOf(TradeService.queryList.get(position).getPrice()/100F))
							+ breakmark
							+ activity.getResources().getString(R.string.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() + breakmark
							+ activity.getResources().getString(R.string.order_reduce) + " :" + TradeService.queryList.get(position).getDeletedQuantity() );				
				}
				
				// The row is marked selected only after its text is built. selectedIndex points to
				// it for the shared static state.
				activity.selectedPositions.add(String.valueOf(position)); //選取position計算有幾個item被勾選
				Q98StockQueryActivity.selectedIndex = position;
			}
    	}
    	// Redraws the list so the selection change shows. Early returns above skip this.
    	activity.adapter.notifyDataSetChanged();
    }
}
