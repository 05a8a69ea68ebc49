/*
 * Applies a choice from the symbol selection dialog. The chosen index selects a key from
 * conditionNames, the name field shows that symbol's code and the price field gets its close
 * price. The profit is then recomputed and the dialog closes.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class PortfolioSelectListener implements DialogInterface.OnClickListener {
	final StockManage_addPortfolio activity;
	
	PortfolioSelectListener(StockManage_addPortfolio stockManage_addPortfolio) {
		activity = stockManage_addPortfolio;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.choice = which;
		activity.commodityKeyId = (String) activity.conditionNames.get(which);
		// A key with no entry in securitiesStore leaves the name field empty instead of failing.
		CommodityData tmpSymbolBean = CommodityData.securitiesStore.get(activity.commodityKeyId);
		if (tmpSymbolBean != null) {
			activity.memo = tmpSymbolBean.getFullCode();
			activity.memo = DataUtils.stripAfterColon(activity.memo);
		} else {
			activity.memo = "";
		}
		activity.nameSpinner.setText(activity.memo);
		// The key must have an entry in symbolCache, since tem is dereferenced on the next line.
		PortfolioEntry tem = PortfolioManager.symbolCache.get(activity.commodityKeyId);
		                		            
		String tmpCurrent = Formats.formatFraction(tem.quoteHolder.getClosePrice());
				
		activity.priceEdit.setText(tmpCurrent);
		
		activity.updateProfit();
		
		dialog.dismiss();		
	}
 
}
