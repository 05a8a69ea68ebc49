/*
 * Carries out the four actions of a portfolio row's menu: open the selector, remove, move up and
 * move down. It works on the row fixed at construction by group and child index. Every action
 * edits the static PortfolioManager.portfolios lists in place and records the row in
 * ManagePortfolio's static selection fields. The three editing actions then call
 * portfolio.refresh().
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioItemActionListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio portfolio;
    private final int groupIndex;
    private final int childIndex;

    PortfolioItemActionListener(ManagePortfolio portfolio, int groupIndex,
                                int childIndex) {
        this.portfolio = portfolio;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The dialog item index selects the action; any other index does nothing.
        switch (item) {

            case 0:// open the commodity selector
                ManagePortfolio.selectedGroup = groupIndex;
                ManagePortfolio.selectedChild = childIndex;
                // Mode 2 is one isSearchAllowed accepts, so the selector opens in search mode.
                CommoditySelectorView.initialMode = 2;

                Intent intent = new Intent();
                intent.setClass(portfolio, Commodityselector.class);
                portfolio.startActivity(intent);

                // These run after startActivity, which only queues the launch, so the selector
                // sees the reset values.
                CommoditySelectorView.resetFlag = 0;
                CommoditySelectorView.multiSelect = false;
                CommoditySelectorView.selectionCount = 0;
                CommoditySelectorView.searchText = "";
                CommoditySelectorView.filterText = "";
                ManagePortfolio.pendingAction = 1;
                CommoditySelectorView.showOptions = true;
                CommoditySelectorView.allowEdit = false;
                break;

            case 1: // remove
                ManagePortfolio.selectedGroup = groupIndex;
                ManagePortfolio.selectedChild = childIndex;
                String symbolName = PortfolioManager.portfolios
                        .get(groupIndex).items.get(childIndex);
                // Looked up before removal so the toast can still name the entry afterwards.
                PortfolioEntry deleteStock = PortfolioManager.symbolCache
                        .get(symbolName);
                PortfolioManager.portfolios.get(
                        ManagePortfolio.selectedGroup).removeItem(symbolName);
                // If the removed symbol was current, a new current symbol is chosen from the same
                // group. For items [A,B,C] with B at index 1 removed, the list becomes [A,C], 2 >
                // 1 holds and C becomes current. Removing C at index 2 falls through to the first
                // item, A. Removing the only item leaves "" as current.
                if (PortfolioManager.getCurrentSymbol().compareTo(
                        symbolName) == 0) {
                    if (PortfolioManager.portfolios.get(
                            ManagePortfolio.selectedGroup).items.size() > ManagePortfolio.selectedChild) {
                        PortfolioManager
                                .setCurrentSymbol(PortfolioManager.portfolios
                                        .get(ManagePortfolio.selectedGroup).items
                                        .get(ManagePortfolio.selectedChild));
                    } else if (PortfolioManager.portfolios.get(
                            ManagePortfolio.selectedGroup).items.size() > 0) {
                        PortfolioManager
                                .setCurrentSymbol(PortfolioManager.portfolios
                                        .get(ManagePortfolio.selectedGroup).items
                                        .get(0));
                    } else {
                        PortfolioManager.setCurrentSymbol("");
                    }
                }
                // The message joins the remove text, the display name, the at text and the
                // portfolio name with no added spaces.
                ToastHelper.showToast(portfolio,
                        portfolio.getString(ResourceIds2.remove) + deleteStock.getDisplayName()
                                + portfolio.getString(ResourceIds2.at)
                                + PortfolioManager.portfolios.get(groupIndex).getPortfolioName());
                portfolio.refresh();
                // Reassigned after refresh() so both fields hold this row's position once it
                // returns.
                ManagePortfolio.selectedGroup = groupIndex;
                ManagePortfolio.selectedChild = childIndex;
                break;

            case 2:// move up
                ManagePortfolio.selectedGroup = groupIndex;
                ManagePortfolio.selectedChild = childIndex;
                // Swaps the row with the one above; for [A,B,C] at index 1 the result is [B,A,C],
                // and index 0 is left unchanged.
                if (ManagePortfolio.selectedChild > 0) {
                    String numobj = PortfolioManager.portfolios
                            .get(ManagePortfolio.selectedGroup).items.get(
                            ManagePortfolio.selectedChild - 1).toString();
                    PortfolioManager.portfolios.get(
                            ManagePortfolio.selectedGroup).items.set(
                            ManagePortfolio.selectedChild - 1,
                            PortfolioManager.portfolios.get(
                                    ManagePortfolio.selectedGroup).items
                                    .get(ManagePortfolio.selectedChild));
                    PortfolioManager.portfolios.get(
                            ManagePortfolio.selectedGroup).items.set(
                            ManagePortfolio.selectedChild, numobj);
                }
                portfolio.refresh();
                ManagePortfolio.selectedGroup = groupIndex;
                // The selection stays on the original index rather than following the moved
                // symbol.
                ManagePortfolio.selectedChild = childIndex;
                break;
            case 3:// move down
                ManagePortfolio.selectedGroup = groupIndex;
                ManagePortfolio.selectedChild = childIndex;
                // Swaps with the row below only when one exists; for [A,B,C] at index 1 the result
                // is [A,C,B], and the last row is left unchanged.
                if (ManagePortfolio.selectedChild + 1 < PortfolioManager.portfolios
                        .get(ManagePortfolio.selectedGroup).items.size()) {
                    String numobj = PortfolioManager.portfolios
                            .get(ManagePortfolio.selectedGroup).items.get(
                            ManagePortfolio.selectedChild + 1);
                    PortfolioManager.portfolios.get(
                            ManagePortfolio.selectedGroup).items.set(
                            ManagePortfolio.selectedChild + 1,
                            PortfolioManager.portfolios.get(
                                    ManagePortfolio.selectedGroup).items
                                    .get(ManagePortfolio.selectedChild));
                    PortfolioManager.portfolios.get(
                            ManagePortfolio.selectedGroup).items.set(
                            ManagePortfolio.selectedChild, numobj);
                }
                portfolio.refresh();
                ManagePortfolio.selectedGroup = groupIndex;
                ManagePortfolio.selectedChild = childIndex;
                break;

            default:
                break;
        }

    }
}
