/*
 * Picks a default contract for the order screen by reloading the sector selection, sorting the
 * selected codes by prefix and taking the first code. That code becomes contractId and is pushed
 * to PortfolioManager as both the current and the selected symbol. Its cached quote and its
 * commodity name then fill the screen.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.ArrayList;
import java.util.List;

class LoadFirstFutureTask implements Runnable {
	final ConnectionCallback parent;
	LoadFirstFutureTask(ConnectionCallback parent) {
		this.parent = parent;
	}
	public void run() {
		Sector.reloadSelection();
		List<String> selectedContracts = new ArrayList<String>();
		selectedContracts = Sector.getSelectedCodes();
		DataUtils.sortByCodePrefix(selectedContracts);
		// Nothing is loaded if no codes are selected; the sort order decides which contract is the default.
		if (selectedContracts.isEmpty()) {
			return;
		}
		parent._main.contractId = selectedContracts.get(0);
        PortfolioManager.setCurrentSymbol(parent._main.contractId);
        PortfolioManager.selectSymbol(parent._main.contractId);
        parent._main.quote= PortfolioManager.symbolCache.get(parent._main.contractId);
        // The code must exist in securitiesStore, because its name is read without a check.
        CommodityData sd = CommodityData.securitiesStore.get(parent._main.contractId);
        parent._main.optionNameView.setText(sd.getName());
	}
}
