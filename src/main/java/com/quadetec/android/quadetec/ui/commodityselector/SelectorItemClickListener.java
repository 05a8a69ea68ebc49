/*
 * Handles a tap in the selector's list by moving through a level-by-level browse whose state lives
 * in static fields of CommoditySelectorView, then calling refreshView() so the view redraws from
 * that state. In modes 11 and 12 any tap steps one level back, counting selectionMode or
 * cnSelectMode down toward 0. In other modes, a tap while selectedId is 0 opens the sector at the
 * tapped position of selectedItems. Otherwise filterMode picks the step: 1 returns to the top
 * level, 2 to 4 go back one level, and any other value closes the activity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Collection;

class SelectorItemClickListener implements AdapterView.OnItemClickListener {
	
	final CommoditySelectorView commoditySelector;
	
	SelectorItemClickListener(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Cleared on every tap, before any branch runs.
        CommoditySelectorView.commodityCode = "";
        
        // Only modes 11 and 12 have their own cases; every other mode goes to default, where
        // selectedId and filterMode decide the step.
        switch (commoditySelector.mode) {
            // In mode 11 the tapped position is not read: a tap on any row moves selectionMode
            // back one level, from 3 to 2, 2 to 1 or 1 to 0.
            case 11:
                // Going from level 1 to the top, the status text is rebuilt from the
                // cn_commodity_selector string followed by usTitlePrefix, usLabel, usTitleExtra
                // and usTitleSuffix, with the first two set to a single space just before.
                if (CommoditySelectorView.selectionMode == 1) {
                    CommoditySelectorView.usLabel = " ";
                    CommoditySelectorView.usTitlePrefix = " ";
                    commoditySelector.statusText.setText(new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.cn_commodity_selector))).append(CommoditySelectorView.usTitlePrefix).append(CommoditySelectorView.usLabel).append(CommoditySelectorView.usTitleExtra).append(CommoditySelectorView.usTitleSuffix).toString());
                    // titleText and usTitleSuffix are cleared only after the status text is built,
                    // so the old suffix still appears in it once but not in the next title.
                    CommoditySelectorView.titleText = "";
                    CommoditySelectorView.usTitleSuffix = "";
                    CommoditySelectorView.savedIndex = 0;
                    // Every step back in mode 11 sets sectionsReady to false before refreshView()
                    // runs.
                    CommoditySelectorView.sectionsReady = false;
                    CommoditySelectorView.selectionMode = 0;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.selectionMode == 2) {
                    // Going back from level 2 sets savedIndex to pageSize, and the status line is
                    // collapsed by zero height, zero text size and a single space.
                    CommoditySelectorView.savedIndex = CommoditySelectorView.pageSize;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.titleText = "";
                    CommoditySelectorView.usTitleSuffix = "";
                    CommoditySelectorView.selectionMode = 1;
                    CommoditySelectorView.sectionsReady = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 11);
                    new Intent().putExtras(b);
                    // resetPending is cleared on each step back in this case.
                    CommoditySelectorView.resetPending = false;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.selectionMode == 3) {
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.titleText = "";
                    CommoditySelectorView.usTitleSuffix = "";
                    CommoditySelectorView.selectionMode = 2;
                    CommoditySelectorView.sectionsReady = false;
                    // Level 3 also moves selectedList to lastPosition before the redraw, so the
                    // list reopens at that row.
                    commoditySelector.selectedList.setSelection(CommoditySelectorView.lastPosition);
                    Bundle b = new Bundle();
                    b.putInt("Mode", 11);
                    new Intent().putExtras(b);
                    CommoditySelectorView.resetPending = false;
                    commoditySelector.refreshView();
                    return;
                } else {
                    // selectionMode 0, or any value outside 1 to 3, returns with no change and no
                    // redraw.
                    return;
                }
            // Mode 12 works like mode 11 with cnSelectMode as the level, from 4 down to 0. cnIndex
            // is set to the id stored for the level being returned to: 0 for level 0,
            // selectedParent for level 1, parentB for level 2 and parentC for level 3.
            case 12:
                if (CommoditySelectorView.cnSelectMode == 1) {
                    CommoditySelectorView.cnTitlePrefix = " ";
                    // The status text is the cn_commodity_selector string plus cnTitlePrefix,
                    // cnTitleA, cnTitleB, cnTitleC and cnTitleD; cnTitleA and cnTitleC are cleared
                    // only after it is built.
                    commoditySelector.statusText.setText(new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.cn_commodity_selector))).append(CommoditySelectorView.cnTitlePrefix).append(CommoditySelectorView.cnTitleA).append(CommoditySelectorView.cnTitleB).append(CommoditySelectorView.cnTitleC).append(CommoditySelectorView.cnTitleD).toString());
                    CommoditySelectorView.cnTitleA = "";
                    CommoditySelectorView.cnTitleC = "";
                    CommoditySelectorView.cnIndex = 0;
                    CommoditySelectorView.cnSkip = false;
                    CommoditySelectorView.cnSelectMode = 0;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.cnSelectMode == 2) {
                    CommoditySelectorView.cnIndex = CommoditySelectorView.selectedParent;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    // This level clears titleText and cnTitleC, while levels 3 and 4 clear
                    // cnTitleD instead.
                    CommoditySelectorView.titleText = "";
                    CommoditySelectorView.cnTitleC = "";
                    CommoditySelectorView.cnSelectMode = 1;
                    CommoditySelectorView.cnSkip = false;
                    CommoditySelectorView.resetPending = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 12);
                    new Intent().putExtras(b);
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.cnSelectMode == 3) {
                    CommoditySelectorView.cnIndex = CommoditySelectorView.parentB;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.cnTitleD = "";
                    CommoditySelectorView.cnSelectMode = 2;
                    CommoditySelectorView.cnSkip = false;
                    CommoditySelectorView.resetPending = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 12);
                    new Intent().putExtras(b);
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.cnSelectMode == 4) {
                    CommoditySelectorView.cnIndex = CommoditySelectorView.parentC;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.cnTitleD = "";
                    CommoditySelectorView.cnSelectMode = 3;
                    CommoditySelectorView.cnSkip = false;
                    CommoditySelectorView.resetPending = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 12);
                    new Intent().putExtras(b);
                    commoditySelector.refreshView();
                    return;
                } else {
                    // cnSelectMode 0, or any value outside 1 to 4, returns with no change.
                    return;
                }
            default:
                // With selectedId 0 the tapped position indexes selectedItems, whose entries are
                // parsed as integer sector ids.
                if (CommoditySelectorView.selectedId == 0) {
                    // A position past the end of selectedItems, or an id with no entry in
                    // sectorsById, returns without changing anything.
                    if (position < CommoditySelectorView.selectedItems.size()) {
                        String itemId = CommoditySelectorView.selectedItems.get(position);
                        Sector tempSect2 = Sector.sectorsById.get(Integer.valueOf(itemId));
                        if (tempSect2 != null) {
                            // At any filterMode other than 0, selectedId simply takes the tapped
                            // sector's id.
                            CommoditySelectorView.selectedId = tempSect2.getSectorId();
                            // Only at filterMode 0 does opening a sector move to level 1: its id
                            // is saved in typeIdA, resetPending is set, titleText becomes the
                            // portfolio string and selectedId is replaced by 999.
                            if (CommoditySelectorView.filterMode == 0) {
                                CommoditySelectorView.resetPending = true;
                                StringBuilder sb = new StringBuilder();
                                CommoditySelectorView.titleText = sb.append(commoditySelector.activity.getResources().getString(ResourceIds2.portfolio)).toString();
                                CommoditySelectorView.filterMode = 1;
                                CommoditySelectorView.typeIdA = CommoditySelectorView.selectedId;
                                // Example: tapping sector 42 at filterMode 0 leaves typeIdA at 42,
                                // selectedId at 999 and filterMode at 1.
                                CommoditySelectorView.selectedId = 999;
                            }
                            commoditySelector.refreshView();
                            return;
                        }
                        return;
                    }
                    return;
                } else if (CommoditySelectorView.filterMode == 1) {
                    // filterMode 1 with a non-zero selectedId returns to the top: selectedId
                    // becomes 0 and filterMode 0, and the title, label, searchActive and
                    // resetPending are cleared.
                    CommoditySelectorView.titleText = "";
                    CommoditySelectorView.selectionLabel = "";
                    CommoditySelectorView.selectedId = 0;
                    CommoditySelectorView.searchActive = false;
                    CommoditySelectorView.filterMode = 0;
                    CommoditySelectorView.resetPending = false;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.filterMode == 2) {
                    // Levels 2 to 4 step back in the same way. When resetPending is false, the
                    // target id depends on the mode: the first top-level option sector in mode 6,
                    // threshold in mode 8, and otherwise typeIdA, typeIdB or typeIdC for levels 2,
                    // 3 and 4. When resetPending is true, selectedId becomes 999. On every path
                    // filterMode drops by one.
                    if (!CommoditySelectorView.resetPending) {
                        if (commoditySelector.mode == 6) {
                            int tempId = 0;
                            // first top-level option sector
                            synchronized (Sector.sectorsById) {
                                CommoditySelectorView.selectedItems.clear();
                                // Takes the first sector, in the map's iteration order, whose type
                                // is Option and whose parentId is 0. If none matches, tempId stays
                                // 0, so selectedId becomes 0 and the next tap is read as a pick
                                // from selectedItems.
                                for (Sector sector : Sector.sectorsById.values()) {
                                    if (sector.getSecurityType() == ProductType.Option && sector.getParentId() == 0) {
                                        tempId = sector.getSectorId();
                                        break;
                                    }
                                }
                            }
                            // Collapsing the status line here matches the other step-back paths of
                            // modes 6 and 8.
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.titleText = "";
                            CommoditySelectorView.selectionLabel = "";
                            CommoditySelectorView.filterMode = 1;
                            CommoditySelectorView.selectedId = Integer.valueOf(tempId);
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else if (commoditySelector.mode == 8) {
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.titleText = "";
                            CommoditySelectorView.selectionLabel = "";
                            CommoditySelectorView.filterMode = 1;
                            // Mode 8 returns to the id held in the view's threshold field rather
                            // than to a saved typeId.
                            CommoditySelectorView.selectedId = Integer.valueOf(commoditySelector.threshold);
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else {
                            CommoditySelectorView.selectionLabel = "";
                            CommoditySelectorView.searchActive = false;
                            // typeIdA holds the id saved when the first sector was opened at
                            // filterMode 0.
                            CommoditySelectorView.selectedId = CommoditySelectorView.typeIdA;
                            Bundle b = new Bundle();
                            // The Bundle's Mode is 2 in mode 2 and 0 in every other mode.
                            if (commoditySelector.mode == 2) {
                                b.putInt("Mode", 2);
                            } else {
                                b.putInt("Mode", 0);
                            }
                            new Intent().putExtras(b);
                            CommoditySelectorView.filterMode = 1;
                            commoditySelector.refreshView();
                            return;
                        }
                    } else {
                        // With resetPending still set, this path keeps it true and goes to
                        // selectedId 999 instead of a saved id, at filterMode 1.
                        CommoditySelectorView.selectionLabel = "";
                        CommoditySelectorView.searchActive = false;
                        Bundle b = new Bundle();
                        CommoditySelectorView.selectedId = 999;
                        CommoditySelectorView.filterMode = 1;
                        b.putInt("Mode", 0);
                        new Intent().putExtras(b);
                        commoditySelector.refreshView();
                        return;
                    }
                } else if (CommoditySelectorView.filterMode == 3) {
                    // Level 3 steps back to level 2 and chooses the target as level 2 does, using
                    // typeIdB as the saved id; titleSuffix is cleared on the saved-id and reset
                    // paths.
                    if (!CommoditySelectorView.resetPending) {
                        if (commoditySelector.mode == 6) {
                            int tempId2 = 0;
                            synchronized (Sector.sectorsById) {
                                CommoditySelectorView.selectedItems.clear();
                                for (Sector sector : Sector.sectorsById.values()) {
                                    if (sector.getSecurityType() == ProductType.Option && sector.getParentId() == 0) {
                                        tempId2 = sector.getSectorId();
                                        break;
                                    }
                                }
                            }
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            // Unlike level 2, the mode 6 and mode 8 paths here leave titleText and
                            // selectionLabel unchanged.
                            CommoditySelectorView.filterMode = 2;
                            CommoditySelectorView.selectedId = Integer.valueOf(tempId2);
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else if (commoditySelector.mode == 8) {
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.filterMode = 2;
                            CommoditySelectorView.selectedId = Integer.valueOf(commoditySelector.threshold);
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else {
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.selectedId = CommoditySelectorView.typeIdB;
                            Bundle b = new Bundle();
                            if (commoditySelector.mode == 2) {
                                b.putInt("Mode", 2);
                            } else {
                                b.putInt("Mode", 0);
                            }
                            new Intent().putExtras(b);
                            CommoditySelectorView.titleSuffix = "";
                            CommoditySelectorView.filterMode = 2;
                            commoditySelector.refreshView();
                            return;
                        }
                    } else {
                        CommoditySelectorView.titleSuffix = "";
                        CommoditySelectorView.searchActive = false;
                        Bundle b = new Bundle();
                        CommoditySelectorView.selectedId = 999;
                        CommoditySelectorView.filterMode = 2;
                        b.putInt("Mode", 0);
                        new Intent().putExtras(b);
                        commoditySelector.refreshView();
                        return;
                    }
                } else if (CommoditySelectorView.filterMode == 4) {
                    // Level 4 steps back to level 3 with typeIdC as the saved id; titleTail is
                    // cleared on every path except the mode 8 one.
                    if (!CommoditySelectorView.resetPending) {
                        if (commoditySelector.mode == 6) {
                            int tempId3 = 0;
                            synchronized (Sector.sectorsById) {
                                CommoditySelectorView.selectedItems.clear();
                                for (Sector sector : Sector.sectorsById.values()) {
                                    if (sector.getSecurityType() == ProductType.Option && sector.getParentId() == 0) {
                                        tempId3 = sector.getSectorId();
                                        break;
                                    }
                                }
                            }
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.filterMode = 3;
                            CommoditySelectorView.titleTail = "";
                            CommoditySelectorView.selectedId = Integer.valueOf(tempId3);
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else if (commoditySelector.mode == 8) {
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.filterMode = 3;
                            CommoditySelectorView.selectedId = Integer.valueOf(commoditySelector.threshold);
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else {
                            CommoditySelectorView.searchActive = false;
                            CommoditySelectorView.selectedId = CommoditySelectorView.typeIdC;
                            Bundle b = new Bundle();
                            if (commoditySelector.mode == 2) {
                                b.putInt("Mode", 2);
                            } else {
                                b.putInt("Mode", 0);
                            }
                            new Intent().putExtras(b);
                            CommoditySelectorView.titleTail = "";
                            CommoditySelectorView.filterMode = 3;
                            commoditySelector.refreshView();
                            return;
                        }
                    } else {
                        CommoditySelectorView.titleTail = "";
                        CommoditySelectorView.searchActive = false;
                        Bundle b2 = new Bundle();
                        CommoditySelectorView.selectedId = 999;
                        CommoditySelectorView.filterMode = 3;
                        b2.putInt("Mode", 0);
                        new Intent().putExtras(b2);
                        commoditySelector.refreshView();
                        return;
                    }
                } else {
                    // A filterMode of 0 or above 4 with a non-zero selectedId closes the activity
                    // instead of redrawing.
                    commoditySelector.closeActivity();
                    return;
                }
        }
	}

}
