/*
 * Runs on the UI thread after a completion callback and makes the first selected contract code,
 * after sorting by code prefix, the submit screen's current contract. It then makes that symbol
 * current in PortfolioManager, makes sure it is loaded, keeps its cached quote on the activity and
 * shows the commodity's name.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.ArrayList;
import java.util.List;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.DataUtils;

class AccountLoadRunnable implements Runnable {

   final OrderSubmitCallback3 callback;

   AccountLoadRunnable(OrderSubmitCallback3 callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      // Reloaded first so getSelectedCodes reads the fresh selection.
      Sector.reloadSelection();
      List<String> xcon = new ArrayList<String>();
      xcon = Sector.getSelectedCodes();
      DataUtils.sortByCodePrefix(xcon);
      // Nothing is loaded if no codes are selected.
      if (xcon.isEmpty()) {
         return;
      }
      // The code that sorts first becomes the current contract, and only that one is loaded and
      // shown.
      this.callback.activity.contractId = xcon.get(0);
      PortfolioManager.setCurrentSymbol(this.callback.activity.contractId);
      PortfolioManager.ensureSymbolLoaded(this.callback.activity.contractId);
      this.callback.activity.currentQuote = PortfolioManager.symbolCache
         .get(this.callback.activity.contractId);
      CommodityData abs = CommodityData.securitiesStore.get(this.callback.activity.contractId);
      this.callback.activity.optionNameView.setText(abs.getName());
   }
}
