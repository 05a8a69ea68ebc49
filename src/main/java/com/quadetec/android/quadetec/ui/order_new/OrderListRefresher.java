/*
 * Runnable that rebuilds the owner's grouped contract lists and restores a selection. Under a lock
 * on owner.groups it takes the first non-index sector of category "TW" with id 3 and collects its
 * child sectors. It walks each child's codes sorted by prefix, opening a new OrderResult2 group
 * whenever the first two characters of a key's part before ":" change. Each group keeps keys in
 * details and date labels in orders, paired by position. Along the way it works out selectedIndex,
 * falls back to the selected group's first key when nothing matched, and fills groupCodes and the
 * title and code views. After the lock it starts DismissDialogThread, which waits half a second
 * and dismisses the loading dialog if it is showing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.OrderResult2;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

/**
 * Rebuilds the grouped contract lists of the "TW" market, restores the
 * selected contract, refreshes the order form and then hides the loading
 * dialog on a side thread.
 */
class OrderListRefresher implements Runnable {
    final TradeManagementActivity owner;

    OrderListRefresher(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // All four lists are cleared and refilled inside this block, so code that also locks
        // groups never sees them half built.
        synchronized (owner.groups) {
            owner.marketSectors.clear();
            owner.sectorItems.clear();
            owner.groups.clear();
            owner.groupNames.clear();
            // Stops at the first match, so marketSectors holds at most one sector. The get(0)
            // below throws if none matched.
            Iterator marketIterator = Sector.sectorsById.values().iterator();
            while (marketIterator.hasNext()) {
                Sector market = (Sector) marketIterator.next();
                if ("TW".equals(market.getCategory().getCode()) && market.getSectorId() == 3 && market.getSecurityType() != ProductType.Index) {
                    owner.marketSectors.add(market);
                    break;
                }
            }
            // Children of that market sector go into sectorItems unless their display name
            // contains "近".
            Iterator childIterator = Sector.sectorsById.values().iterator();
            while (childIterator.hasNext()) {
                Sector child = (Sector) childIterator.next();
                if (child.getParentId() == ((Sector) owner.marketSectors.get(0)).getSectorId() && !child.getDisplayName().contains("近")) {
                    owner.sectorItems.add(child);
                }
            }
            // A non-empty selectedKey becomes the current symbol. With no key, the current symbol
            // is cleared unless zoneMode or skipDefault is set.
            owner.selectionFound = false;
            if (!owner.selectedKey.equals("")) {
                PortfolioManager.setCurrentSymbol(owner.selectedKey);
            } else if (!owner.zoneMode && !owner.skipDefault) {
                PortfolioManager.setCurrentSymbol("");
            }
            int sectorIndex = 0;
            int groupIndex = 0;
            // groupIndex is not reset per sector, so it counts groups across every child sector.
            // That keeps it equal to the position the group will take in owner.groups.
            while (sectorIndex < owner.sectorItems.size()) {
                String lastPrefix = "";
                OrderResult2 group = null;
                // The lock is taken on the list codeList refers to on entry. codeList is then
                // replaced, so later passes lock the newly fetched list.
                synchronized (owner.codeList) {
                    // The sector must be selected before getSelectedCodes, which returns the codes
                    // of the selected sector.
                    Sector.selectById(((Sector) owner.sectorItems.get(sectorIndex)).getSectorId());
                    owner.codeList = Sector.getSelectedCodes();
                    // Sorting keeps keys with the same two-character prefix adjacent, which the
                    // grouping relies on. For example, "ABx:1", "ABy:2", "CDz:1" form an AB group
                    // and a CD group. Each part before ":" needs at least two characters.
                    DataUtils.sortByCodePrefix(owner.codeList);
                    for (String securityKey : (List<String>) owner.codeList) {
                        // A changed prefix starts a new group. The selection checks below run only
                        // for that group's first key.
                        if (!lastPrefix.equals(securityKey.split(":")[0].substring(0, 2))) {
                            // The checks are tried in order: exact selectedKey, then the current
                            // symbol when there is no key, then the first key sharing
                            // selectedKey's prefix. Each sets selectedIndex to the group being
                            // opened. groupIndex advances only while suppressSelect is false.
                            if (!owner.suppressSelect) {
                                if (!owner.selectedKey.equals("") && securityKey.equals(owner.selectedKey)) {
                                    owner.selectedIndex = groupIndex;
                                    owner.selectionFound = true;
                                } else if (owner.selectedKey.equals("") && securityKey.equals(PortfolioManager.getCurrentSymbol())) {
                                    owner.selectedIndex = groupIndex;
                                    owner.selectionFound = true;
                                } else if (!owner.selectedKey.equals("") && securityKey.split(":")[0].substring(0, 2).equals(owner.selectedKey.split(":")[0].substring(0, 2)) && !owner.selectionFound) {
                                    owner.selectedIndex = groupIndex;
                                    owner.selectionFound = true;
                                } else if (owner.zoneMode && PortfolioManager.getCurrentSymbol().split(":")[1].contains("Z1") && PortfolioManager.getCurrentSymbol().split(":")[0].equals(securityKey.split(":")[0])) {
                                    owner.selectedIndex = groupIndex;
                                    owner.pendingKey = securityKey;
                                    owner.selectionFound = true;
                                    PortfolioManager.setCurrentSymbol(securityKey);
                                }
                                groupIndex++;
                            }
                            // Closes the previous group, keeping groups and groupNames parallel,
                            // one trimmed name per group.
                            if (group != null) {
                                owner.groups.add(group);
                                owner.groupNames.add(group.getMessage().trim());
                            }
                            group = new OrderResult2();
                            lastPrefix = securityKey.split(":")[0].substring(0, 2);
                            String pName = CommodityData.securitiesStore.get(securityKey).getName();
                            try {
                                // If the name's second-to-last character is a digit, the last two
                                // characters are dropped for the group title and dayText is
                                // cleared. "Alpha07" gives title "Alpha".
                                if (Integer.valueOf("" + pName.charAt(pName.length() - 2)).intValue() >= 0) {
                                    TradeManagementActivity.dayText = "";
                                    group.message = pName.substring(0, pName.length() - 2);
                                    group.details.add(securityKey);
                                    group.account = (Sector) owner.sectorItems.get(sectorIndex);
                                    owner.parseContractDate(securityKey);
                                    // The date label is yearText, monthText and dayText
                                    // concatenated after parseContractDate for this key.
                                    group.orders.add(new StringBuilder(String.valueOf(TradeManagementActivity.yearText)).append(TradeManagementActivity.monthText).append(TradeManagementActivity.dayText).toString());
                                }
                            } catch (NumberFormatException nfe) {
                                // A non-digit there keeps the full name as the title and makes its
                                // last two characters dayText. "AlphaXY" gives title "AlphaXY" and
                                // dayText "XY".
                                TradeManagementActivity.dayText = pName.substring(pName.length() - 2, pName.length());
                                group.message = pName;
                                group.details.add(securityKey);
                                group.account = (Sector) owner.sectorItems.get(sectorIndex);
                                owner.parseContractDate(securityKey);
                                group.orders.add(new StringBuilder(String.valueOf(TradeManagementActivity.yearText)).append(TradeManagementActivity.monthText).append(TradeManagementActivity.dayText).toString());
                            }
                        } else {
                            String pName2 = CommodityData.securitiesStore.get(securityKey).getName();
                            // The open group's name is not in groupNames yet, since it is added
                            // only when the group closes.
                            String baseName = pName2.substring(0, pName2.length() - 2);
                            // This exact-key match does not check suppressSelect, and it also sets
                            // the portfolio symbol to selectedKey.
                            if (!owner.selectedKey.equals("") && securityKey.equals(owner.selectedKey)) {
                                if (owner.groupNames.size() <= 0) {
                                    owner.selectedIndex = 0;
                                } else if (!owner.groupNames.contains(baseName)) {
                                    // When names are distinct, this equals groupNames.size(), the
                                    // index the still-open group will take. For example, names [A,
                                    // B] give 2.
                                    owner.selectedIndex = owner.groupNames.indexOf(owner.groupNames.get(owner.groupNames.size() - 1)) + 1;
                                } else {
                                    owner.selectedIndex = owner.groupNames.indexOf(baseName);
                                }
                                PortfolioManager.setPortfolioSymbol(owner.selectedKey);
                                owner.selectionFound = true;
                            } else if (owner.selectedKey.equals("") && securityKey.equals(PortfolioManager.getCurrentSymbol()) && !owner.suppressSelect) {
                                owner.selectionFound = true;
                                if (owner.groupNames.size() <= 0) {
                                    owner.selectedIndex = 0;
                                } else if (!owner.groupNames.contains(baseName)) {
                                    owner.selectedIndex = owner.groupNames.indexOf(owner.groupNames.get(owner.groupNames.size() - 1)) + 1;
                                } else {
                                    owner.selectedIndex = owner.groupNames.indexOf(baseName);
                                }
                            } else if (owner.zoneMode && PortfolioManager.getCurrentSymbol().split(":")[1].contains("Z2") && PortfolioManager.getCurrentSymbol().split(":")[0].equals(securityKey.split(":")[0]) && !owner.suppressSelect && !owner.selectionFound) {
                                owner.selectionFound = true;
                                owner.pendingKey = securityKey;
                                if (owner.groupNames.size() <= 0) {
                                    owner.selectedIndex = 0;
                                } else if (!owner.groupNames.contains(baseName)) {
                                    owner.selectedIndex = owner.groupNames.indexOf(owner.groupNames.get(owner.groupNames.size() - 1)) + 1;
                                } else {
                                    owner.selectedIndex = owner.groupNames.indexOf(baseName);
                                }
                                PortfolioManager.setCurrentSymbol(securityKey);
                            }
                            // Every key in a group, first or later, gets its key in details and
                            // its date label in orders at the same position.
                            group.details.add(securityKey);
                            owner.parseContractDate(securityKey);
                            group.orders.add(new StringBuilder(String.valueOf(TradeManagementActivity.yearText)).append(TradeManagementActivity.monthText).append(TradeManagementActivity.dayText).toString());
                        }
                    }
                    // Closes the last group of this sector. A sector with no codes leaves group
                    // null and adds nothing.
                    if (group != null) {
                        owner.groups.add(group);
                        owner.groupNames.add(group.getMessage().trim());
                    }
                    sectorIndex++;
                }
            }
            // Both halves reduce to !selectionFound. With no match, the first key of the group at
            // selectedIndex becomes the current and portfolio symbol. That selectedIndex keeps
            // whatever value it held before this run.
            if (!owner.zoneMode && !owner.selectionFound || owner.zoneMode && !owner.selectionFound) {
                PortfolioManager.setCurrentSymbol((String) ((OrderResult2) owner.groups.get(owner.selectedIndex)).getDetails().get(0));
                PortfolioManager.setPortfolioSymbol(PortfolioManager.getCurrentSymbol());
            }
            // groupCodes gets the selected group's date labels. selectedCodeIndex moves to the
            // label whose key equals the current symbol and stays unchanged if none does.
            owner.groupCodes.clear();
            for (int codeIndex = 0; codeIndex < ((OrderResult2) owner.groups.get(owner.selectedIndex)).getOrders().size(); codeIndex++) {
                owner.groupCodes.add((String) ((OrderResult2) owner.groups.get(owner.selectedIndex)).getOrders().get(codeIndex));
                if (PortfolioManager.getCurrentSymbol().equals(((OrderResult2) owner.groups.get(owner.selectedIndex)).getDetails().get(codeIndex))) {
                    owner.selectedCodeIndex = codeIndex;
                }
            }
            // Re-parsing the current symbol sets the date texts before the title and code views
            // and the owner's symbol are updated.
            owner.parseContractDate(PortfolioManager.getCurrentSymbol());
            owner.titleText.setText((CharSequence) owner.groupNames.get(owner.selectedIndex));
            owner.codeText.setText(new StringBuilder(String.valueOf(TradeManagementActivity.yearText)).append(TradeManagementActivity.monthText).append(TradeManagementActivity.dayText).toString());
            owner.setSymbol(PortfolioManager.getCurrentSymbol());
            if (owner.getCommodityType() == 0) {
                Log.d("test", "loadshow5future");
            }
            // Refreshes data for the child sector that the selected group came from.
            CommodityData.refreshSectorData(((OrderResult2) owner.groups.get(owner.selectedIndex)).getAccount());
            // Clearing suppressSelect limits its effect to a single rebuild.
            owner.suppressSelect = false;
        }
        (new DismissDialogThread(this)).start();
    }
}
