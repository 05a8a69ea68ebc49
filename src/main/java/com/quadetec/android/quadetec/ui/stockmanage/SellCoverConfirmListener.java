/*
 * Deletes a row's closing trades once the dialog confirms. For position type 0 it deletes Sell
 * trades, and for type 1 Cover trades. Both branches first bind a new TradeManager for the type
 * and call recordTransactions. They then delete, drop the row, reload the portfolio, reload items
 * from the performance view and refresh the long or short list adapter. Any other type index does
 * nothing.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;

import java.util.HashMap;

class SellCoverConfirmListener implements android.content.DialogInterface.OnClickListener{
	
	final DeleteConfirmClickListener parent;
	private final int position;
	
	SellCoverConfirmListener(final DeleteConfirmClickListener parent, int position){
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int type = StockManage_performance_managementV2.positionType.getIndex();
		// The symbol is read before the switch, while the row is still present in items.
		String symbol = ((HashMap<String, String>) parent.parent.items.get(position)).get("symbol").toString();
		switch(type){
				case 0:
					// The adapter's store is replaced with one bound to this type, so the delete
					// below acts on that type's trades.
					parent.parent.detailStore = new TradeManager(parent.parent.context,"stockmanage_details",type);
					parent.parent.recordTransactions(parent.parent.context,type,symbol);
					parent.parent.detailStore.deleteTradesByType(symbol, TradeAction.Sell);
					parent.parent.items.remove(position);
					parent.parent.loadPortfolio(symbol);
					// The context must be a StockManage_performance_managementV2, or this cast
					// throws; the reload replaces the list that the row was just removed from.
					parent.parent.items = ((StockManage_performance_managementV2)parent.parent.context).performanceView
						.loadItems(parent.parent.context,type);
					((StockManage_performance_managementV2)parent.parent.context).performanceView
						.listAdapterLong.notifyDataSetChanged();
					break;
				case 1:
					// Same sequence as case 0, but it removes Cover trades and refreshes the short
					// list adapter.
					parent.parent.detailStore = new TradeManager(parent.parent.context,"stockmanage_details",type);
					parent.parent.recordTransactions(parent.parent.context,type,symbol);
					parent.parent.detailStore.deleteTradesByType(symbol, TradeAction.Cover);
					parent.parent.items.remove(position);
					parent.parent.loadPortfolio(symbol);
					parent.parent.items = ((StockManage_performance_managementV2)parent.parent.context).performanceView
						.loadItems(parent.parent.context,type);
					((StockManage_performance_managementV2)parent.parent.context).performanceView
						.listAdapterShort.notifyDataSetChanged();
					break;
			}
			
	}
}
