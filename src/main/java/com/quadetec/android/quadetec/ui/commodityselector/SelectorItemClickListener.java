package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Collection;

/**
 * Handles a tap on a selector list row by stepping the shared selector state one level back, or
 * drilling into a sector from the top level. All state lives in static fields of
 * CommoditySelectorView, so every instance sees the same values.
 */
class SelectorItemClickListener implements AdapterView.OnItemClickListener {
	
	final CommoditySelectorView commoditySelector;
	
	SelectorItemClickListener(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Cleared on every tap, before any branch runs, so no earlier text survives into the next
        // refresh.
        CommoditySelectorView.clickedText = "";
        
        // Modes 11 and 12 keep their own step counters (modeStep, subMode); every other mode uses
        // the shared stage and selectedId fields.
        switch (commoditySelector.mode) {
            case 11:
                // Step 1 returns to step 0. The title fields are written first so the status line
                // is built with the blanked titleA and titleB but the old titleC and titleD.
                if (CommoditySelectorView.modeStep == 1) {
                    CommoditySelectorView.titleA = " ";
                    CommoditySelectorView.titleB = " ";
                    commoditySelector.statusText.setText(new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.cn_commodity_selector))).append(CommoditySelectorView.titleB).append(CommoditySelectorView.titleA).append(CommoditySelectorView.titleC).append(CommoditySelectorView.titleD).toString());
                    CommoditySelectorView.headerText = "";
                    CommoditySelectorView.titleD = "";
                    CommoditySelectorView.savedIndex = 0;
                    CommoditySelectorView.busy = false;
                    CommoditySelectorView.modeStep = 0;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.modeStep == 2) {
                    // Going from step 2 back to step 1 restores the list offset from pageSize.
                    // Step 1 itself resets savedIndex to 0.
                    CommoditySelectorView.savedIndex = CommoditySelectorView.pageSize;
                    // Height and text size of zero hide the status line without removing it from
                    // the layout.
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.headerText = "";
                    CommoditySelectorView.titleD = "";
                    CommoditySelectorView.modeStep = 1;
                    CommoditySelectorView.busy = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 11);
                    // The bundle is attached to a new Intent that is never started or stored, so
                    // it has no effect beyond this line.
                    new Intent().putExtras(b);
                    CommoditySelectorView.resetPending = false;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.modeStep == 3) {
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.headerText = "";
                    CommoditySelectorView.titleD = "";
                    CommoditySelectorView.modeStep = 2;
                    CommoditySelectorView.busy = false;
                    // Restores the list scroll position saved for step 2 before the view is
                    // redrawn.
                    commoditySelector.selectedList.setSelection(CommoditySelectorView.selectedPosition);
                    Bundle b = new Bundle();
                    b.putInt("Mode", 11);
                    new Intent().putExtras(b);
                    CommoditySelectorView.resetPending = false;
                    commoditySelector.refreshView();
                    return;
                } else {
                    return;
                }
            case 12:
                // Same back-navigation as mode 11, but deeper. Each sub-step restores its own
                // saved index (subIndexA, B, C) as it steps down by one, and sub-step 1 drops to
                // 0.
                if (CommoditySelectorView.subMode == 1) {
                    CommoditySelectorView.subTitle = " ";
                    commoditySelector.statusText.setText(new StringBuilder(String.valueOf(commoditySelector.activity.getResources().getString(ResourceIds2.cn_commodity_selector))).append(CommoditySelectorView.subTitle).append(CommoditySelectorView.subTitleA).append(CommoditySelectorView.subTitleB).append(CommoditySelectorView.subTitleC).append(CommoditySelectorView.subTitleD).toString());
                    CommoditySelectorView.subTitleA = "";
                    CommoditySelectorView.subTitleC = "";
                    CommoditySelectorView.subIndex = 0;
                    CommoditySelectorView.subBusy = false;
                    CommoditySelectorView.subMode = 0;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.subMode == 2) {
                    CommoditySelectorView.subIndex = CommoditySelectorView.subIndexA;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.headerText = "";
                    CommoditySelectorView.subTitleC = "";
                    CommoditySelectorView.subMode = 1;
                    CommoditySelectorView.subBusy = false;
                    CommoditySelectorView.resetPending = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 12);
                    new Intent().putExtras(b);
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.subMode == 3) {
                    CommoditySelectorView.subIndex = CommoditySelectorView.subIndexB;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.subTitleD = "";
                    CommoditySelectorView.subMode = 2;
                    CommoditySelectorView.subBusy = false;
                    CommoditySelectorView.resetPending = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 12);
                    new Intent().putExtras(b);
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.subMode == 4) {
                    CommoditySelectorView.subIndex = CommoditySelectorView.subIndexC;
                    commoditySelector.statusText.setHeight(0);
                    commoditySelector.statusText.setTextSize(0.0f);
                    commoditySelector.statusText.setText(" ");
                    CommoditySelectorView.subTitleD = "";
                    CommoditySelectorView.subMode = 3;
                    CommoditySelectorView.subBusy = false;
                    CommoditySelectorView.resetPending = false;
                    Bundle b = new Bundle();
                    b.putInt("Mode", 12);
                    new Intent().putExtras(b);
                    commoditySelector.refreshView();
                    return;
                } else {
                    return;
                }
            default:
                // selectedId 0 means the top level. A tap there looks up the tapped row's sector
                // id in the shared sector map.
                if (CommoditySelectorView.selectedId == 0) {
                    // Guards against a position past the end of selectedItems, which can happen if
                    // the list shrank before the tap arrived.
                    if (position < CommoditySelectorView.selectedItems.size()) {
                        String itemId = (String) CommoditySelectorView.selectedItems.get(position);
                        // Integer.valueOf throws NumberFormatException if the item is not numeric.
                        // An id with no sector leaves all state unchanged.
                        Sector tempSect2 = (Sector) Sector.sectorsById.get(Integer.valueOf(itemId));
                        if (tempSect2 != null) {
                            CommoditySelectorView.selectedId = tempSect2.getSectorId();
                            // Only at stage 0 does the tap move to stage 1. The real sector id is
                            // kept in savedId, and selectedId is set to 999, which the stage-back
                            // branches also use as the marker after a reset.
                            if (CommoditySelectorView.stage == 0) {
                                CommoditySelectorView.resetPending = true;
                                StringBuilder sb = new StringBuilder();
                                CommoditySelectorView.headerText = sb.append(commoditySelector.activity.getResources().getString(ResourceIds2.portfolio)).toString();
                                CommoditySelectorView.stage = 1;
                                CommoditySelectorView.savedId = CommoditySelectorView.selectedId;
                                CommoditySelectorView.selectedId = 999;
                            }
                            commoditySelector.refreshView();
                            return;
                        }
                        return;
                    }
                    return;
                } else if (CommoditySelectorView.stage == 1) {
                    CommoditySelectorView.headerText = "";
                    CommoditySelectorView.pendingFilter = "";
                    CommoditySelectorView.selectedId = 0;
                    CommoditySelectorView.pendingFlag = false;
                    CommoditySelectorView.stage = 0;
                    CommoditySelectorView.resetPending = false;
                    commoditySelector.refreshView();
                    return;
                } else if (CommoditySelectorView.stage == 2) {
                    if (!CommoditySelectorView.resetPending) {
                        if (commoditySelector.mode == 6) {
                            // Stays 0 if no top-level option sector exists, which leaves
                            // selectedId at the top-level value.
                            int tempId = 0;
                            // first top-level option sector
                            synchronized (Sector.sectorsById) {
                                CommoditySelectorView.selectedItems.clear();
                                // "First" follows the map's iteration order, which depends on the
                                // map type.
                                for (Sector sector : (Collection<Sector>) Sector.sectorsById.values()) {
                                    if (sector.getSecurityType() == ProductType.Option && sector.getParentId() == 0) {
                                        tempId = sector.getSectorId();
                                        break;
                                    }
                                }
                            }
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.headerText = "";
                            CommoditySelectorView.pendingFilter = "";
                            CommoditySelectorView.stage = 1;
                            CommoditySelectorView.selectedId = Integer.valueOf(tempId);
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else if (commoditySelector.mode == 8) {
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.headerText = "";
                            CommoditySelectorView.pendingFilter = "";
                            CommoditySelectorView.stage = 1;
                            CommoditySelectorView.selectedId = Integer.valueOf(commoditySelector.threshold);
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else {
                            CommoditySelectorView.pendingFilter = "";
                            CommoditySelectorView.pendingFlag = false;
                            // Returns to the id remembered when stage 1 was entered.
                            CommoditySelectorView.selectedId = CommoditySelectorView.savedId;
                            Bundle b = new Bundle();
                            if (commoditySelector.mode == 2) {
                                b.putInt("Mode", 2);
                            } else {
                                b.putInt("Mode", 0);
                            }
                            new Intent().putExtras(b);
                            CommoditySelectorView.stage = 1;
                            commoditySelector.refreshView();
                            return;
                        }
                    } else {
                        CommoditySelectorView.pendingFilter = "";
                        CommoditySelectorView.pendingFlag = false;
                        Bundle b = new Bundle();
                        CommoditySelectorView.selectedId = 999;
                        CommoditySelectorView.stage = 1;
                        b.putInt("Mode", 0);
                        new Intent().putExtras(b);
                        commoditySelector.refreshView();
                        return;
                    }
                } else if (CommoditySelectorView.stage == 3) {
                    if (!CommoditySelectorView.resetPending) {
                        if (commoditySelector.mode == 6) {
                            int tempId2 = 0;
                            synchronized (Sector.sectorsById) {
                                CommoditySelectorView.selectedItems.clear();
                                for (Sector sector : (Collection<Sector>) Sector.sectorsById.values()) {
                                    if (sector.getSecurityType() == ProductType.Option && sector.getParentId() == 0) {
                                        tempId2 = sector.getSectorId();
                                        break;
                                    }
                                }
                            }
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.stage = 2;
                            CommoditySelectorView.selectedId = Integer.valueOf(tempId2);
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else if (commoditySelector.mode == 8) {
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.stage = 2;
                            CommoditySelectorView.selectedId = Integer.valueOf(commoditySelector.threshold);
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else {
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.selectedId = CommoditySelectorView.savedIdB;
                            Bundle b = new Bundle();
                            if (commoditySelector.mode == 2) {
                                b.putInt("Mode", 2);
                            } else {
                                b.putInt("Mode", 0);
                            }
                            new Intent().putExtras(b);
                            CommoditySelectorView.extraText = "";
                            CommoditySelectorView.stage = 2;
                            commoditySelector.refreshView();
                            return;
                        }
                    } else {
                        CommoditySelectorView.extraText = "";
                        CommoditySelectorView.pendingFlag = false;
                        Bundle b = new Bundle();
                        CommoditySelectorView.selectedId = 999;
                        CommoditySelectorView.stage = 2;
                        b.putInt("Mode", 0);
                        new Intent().putExtras(b);
                        commoditySelector.refreshView();
                        return;
                    }
                } else if (CommoditySelectorView.stage == 4) {
                    if (!CommoditySelectorView.resetPending) {
                        if (commoditySelector.mode == 6) {
                            int tempId3 = 0;
                            synchronized (Sector.sectorsById) {
                                CommoditySelectorView.selectedItems.clear();
                                for (Sector sector : (Collection<Sector>) Sector.sectorsById.values()) {
                                    if (sector.getSecurityType() == ProductType.Option && sector.getParentId() == 0) {
                                        tempId3 = sector.getSectorId();
                                        break;
                                    }
                                }
                            }
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.stage = 3;
                            CommoditySelectorView.pendingText = "";
                            CommoditySelectorView.selectedId = Integer.valueOf(tempId3);
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else if (commoditySelector.mode == 8) {
                            commoditySelector.statusText.setHeight(0);
                            commoditySelector.statusText.setTextSize(0.0f);
                            commoditySelector.statusText.setText(" ");
                            CommoditySelectorView.stage = 2;
                            CommoditySelectorView.selectedId = Integer.valueOf(commoditySelector.threshold);
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.resetPending = false;
                            commoditySelector.refreshView();
                            return;
                        } else {
                            CommoditySelectorView.pendingFlag = false;
                            CommoditySelectorView.selectedId = CommoditySelectorView.savedIdC;
                            Bundle b = new Bundle();
                            if (commoditySelector.mode == 2) {
                                b.putInt("Mode", 2);
                            } else {
                                b.putInt("Mode", 0);
                            }
                            new Intent().putExtras(b);
                            CommoditySelectorView.pendingText = "";
                            CommoditySelectorView.stage = 3;
                            commoditySelector.refreshView();
                            return;
                        }
                    } else {
                        CommoditySelectorView.pendingText = "";
                        CommoditySelectorView.pendingFlag = false;
                        Bundle b2 = new Bundle();
                        CommoditySelectorView.selectedId = 999;
                        CommoditySelectorView.stage = 3;
                        b2.putInt("Mode", 0);
                        new Intent().putExtras(b2);
                        commoditySelector.refreshView();
                        return;
                    }
                } else {
                    commoditySelector.closeActivity();
                    return;
                }
        }
	}

}
