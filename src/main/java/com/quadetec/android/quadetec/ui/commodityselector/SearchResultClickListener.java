/*
 * Reacts to a pick from the search suggestions. The field's text is cut down to a symbol and
 * looked up in CommodityData.securitiesStore. When found, the symbol is stored in the static
 * searchText and handled by the view's mode: it becomes the current or last symbol, an index, or a
 * new entry in a portfolio group or list, and toasts report each outcome. Most modes then close
 * the activity, while modes 2 and 13 clear the field and redraw.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;
import com.quadetec.android.quadetec.ui.news.MainNewsActivity;
import com.quadetec.android.quadetec.ui.order.Order;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final CommoditySelectorView commoditySelector;
	
	SearchResultClickListener(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // focusable is set true in the shared static field and applied to the field before the
        // view is redrawn.
        CommoditySelectorView.focusable = true;
        commoditySelector.searchInput.setFocusable(CommoditySelectorView.focusable);
        commoditySelector.refreshView();
        String tempSym = commoditySelector.searchInput.getText().toString();
        // the symbol ends two characters after the last colon
        int splitPoint = tempSym.lastIndexOf(":") + 2 + 1;
        String symbolPrefix = tempSym.substring(0, splitPoint);
        // A prefix with no entry in securitiesStore ends the handler with no message and leaves
        // searchText unchanged.
        CommodityData tempCommodity = CommodityData.securitiesStore.get(symbolPrefix);
        if (tempCommodity != null) {
            CommoditySelectorView.searchText = symbolPrefix;
            // This check runs before any mode check, so in every mode a commodity coded HK is
            // refused with a toast unless the server config has the premium flag set.
            if (tempCommodity.getCode().equals("HK") && !ServerConfig.getInstance().isPremiumFlag()) {
                ToastHelper.showToastById(commoditySelector.getContext(), ResourceIds2.func_auth_deny_1);
            } else if (commoditySelector.mode == 10 && (tempCommodity.getCode().compareTo("TW") != 0 || !(tempCommodity.getType() == ProductType.Stock || tempCommodity.getType() == ProductType.Warrant))) {
                ToastHelper.showToast(commoditySelector.activity, commoditySelector.activity.getResources().getString(ResourceIds2.not_stock));
            } else if (commoditySelector.mode == 0 || commoditySelector.mode == 3 || commoditySelector.mode == 8 || commoditySelector.mode == 10 || commoditySelector.mode == 12 || commoditySelector.mode == 11) {
                ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.select))).append(" : ").append(CommoditySelectorView.searchText).append(" ").append(tempCommodity.getName()).toString());
                if (commoditySelector.mode == 0) {
                    PortfolioManager.setLastSymbol(CommoditySelectorView.searchText);
                    PortfolioManager.setCurrentSymbol(CommoditySelectorView.searchText);
                    commoditySelector.closeActivity();
                } else if (commoditySelector.mode == 12 || commoditySelector.mode == 11) {
                    PortfolioManager.setLastSymbol(CommoditySelectorView.searchText);
                    PortfolioManager.setCurrentSymbol(CommoditySelectorView.searchText);
                    commoditySelector.searchInput.setText("");
                    if (Order.resumeCount == 4) {
                        commoditySelector.closeActivity();
                    } else {
                        Quadetec.loadPage(PageType.Chart);
                    }
                } else if (commoditySelector.mode == 8) {
                    // Mode 8 stores the prefix as newsSymbol and sets it as US index, current
                    // symbol and current index, clearing MainNewsActivity.isResumed before
                    // closing.
                    CommoditySelectorView.newsSymbol = symbolPrefix;
                    PortfolioManager.setUsIndex(CommoditySelectorView.newsSymbol);
                    MainNewsActivity.isResumed = false;
                    PortfolioManager.setCurrentSymbol(CommoditySelectorView.newsSymbol);
                    PortfolioManager.setCurrentIndex(CommoditySelectorView.newsSymbol);
                    commoditySelector.closeActivity();
                } else {
                    // Only modes 3 and 10 reach this branch; they store the symbol as the sector
                    // index and the current symbol.
                    PortfolioManager.setSectorIndex(CommoditySelectorView.searchText);
                    PortfolioManager.setCurrentSymbol(CommoditySelectorView.searchText);
                    commoditySelector.closeActivity();
                }
            } else if (commoditySelector.mode == 2) {
                // Mode 2 adds the commodity's full code to the portfolio group at
                // ManagePortfolio.selectedGroup. The size cap from ServerConfig is checked against
                // getAllPortfolio(), while the duplicate check and the insert use the selected
                // group.
                CommoditySelectorView.selectedCode = tempCommodity.getFullCode();
                Integer maxPortfolioItems = ServerConfig.getInstance().getMaxPortfolioItems();
                if (PortfolioManager.getAllPortfolio().items.size() >= maxPortfolioItems.intValue()) {
                    // Example: with a cap of 50 and 50 items, the toast shows the full message
                    // followed by " (50)" and nothing is added.
                    ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.portfolioitem_full))).append(" (").append(maxPortfolioItems.toString()).append(")").toString());
                } else {
                    PortfolioManager manager = PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup);
                    if (manager.items.contains(CommoditySelectorView.selectedCode)) {
                        ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.group_added))).append(": ").append(CommoditySelectorView.searchText).append(" ").append(tempCommodity.getName()).toString());
                    } else {
                        PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup).addItem(CommoditySelectorView.selectedCode);
                        // On success two toasts follow, each starting with the group's name.
                        ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(manager.getPortfolioName().toString())).append(commoditySelector.activity.getResources().getString(ResourceIds2.add_select)).append(": ").append(CommoditySelectorView.searchText).append(" ").append(tempCommodity.getName()).toString());
                        ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(manager.getPortfolioName().toString())).append(commoditySelector.activity.getResources().getString(ResourceIds2.add_success)).toString());
                    }
                }
                // Modes 2 and 13 do not close: the field is cleared and the view redrawn after
                // every outcome.
                commoditySelector.searchInput.setText("");
                commoditySelector.refreshView();
            } else if (commoditySelector.mode == 13) {
                // Mode 13 works like mode 2 on PortfolioManager2's current list, with a fixed cap
                // of 100 entries in place of the server value.
                CommoditySelectorView.selectedCode = tempCommodity.getFullCode();
                if (PortfolioManager2.getCurrentList().size() >= 100) {
                    ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.watchlistitem_full))).append(" (").append(new Integer(100).toString()).append(")").toString());
                } else if (PortfolioManager2.getCurrentList().contains(CommoditySelectorView.selectedCode)) {
                    ToastHelper.showToast(commoditySelector.activity, commoditySelector.activity.getResources().getString(ResourceIds2.group_added));
                } else {
                    PortfolioManager2.addItem(PortfolioManager2.getCurrentIndex(), CommoditySelectorView.selectedCode);
                    ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(commoditySelector.activity.getString(ResourceIds2.add_select_forSelectedCommodities))).append(": ").append(CommoditySelectorView.searchText).append(" ").append(tempCommodity.getName()).toString());
                    ToastHelper.showToast(commoditySelector.activity, commoditySelector.activity.getResources().getString(ResourceIds2.add_success));
                }
                commoditySelector.searchInput.setText("");
                commoditySelector.refreshView();
            } else if (commoditySelector.mode == 4) {
                // Mode 4 closes without storing the pick anywhere.
                commoditySelector.closeActivity();
            } else if (commoditySelector.mode == 1) {
                // Mode 1 stores the prefix in selectedSymbol and sets it as the futures index only
                // when autoRelease is 1. Any mode not handled above does nothing after searchText
                // is set.
                CommoditySelectorView.selectedSymbol = symbolPrefix;
                ToastHelper.showToast(commoditySelector.activity, new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.select))).append(" : ").append(symbolPrefix).append(" ").append(tempCommodity.getName()).toString());
                if (CommoditySelectorView.autoRelease == 1) {
                    PortfolioManager.setFuturesIndex(CommoditySelectorView.selectedSymbol);
                }
                commoditySelector.closeActivity();
            }
        }
	}

}
