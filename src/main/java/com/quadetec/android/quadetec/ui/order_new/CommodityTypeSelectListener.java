/*
 * Applies a commodity type picked in the type dialog. The choice is stored in the activity's
 * static typeIndex, accounts and columns are reloaded, and horizontal scroll is reset. The
 * function menu is then swapped to match the type and set to its first entry, and the inventory is
 * refreshed before the dialog closes.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.view.ViewGroup;
import com.quadetec.android.resources.ResourceIds;

class CommodityTypeSelectListener implements android.content.DialogInterface.OnClickListener {
    final CommodityTypeClickListener owner;

    CommodityTypeSelectListener(CommodityTypeClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InventoryManagementActivity.typeIndex = which;
        // Option sectors load only when type 1 is picked while sectorList is still empty, so later
        // picks of that type reuse them.
        if (owner.owner.sectorList.size() == 0 && InventoryManagementActivity.typeIndex == 1) {
            owner.owner.loadOptionSectors();
        }

        owner.owner.stockButton.setText(owner.owner.commodityTypes[which]);
        owner.owner.loadAccounts(which);
        int childCount = owner.owner.headerScroll.getListView().getChildCount();

        // scroll every row back to its first column
        for (int index = 0; index < childCount; ++index) {
            ViewGroup row = (ViewGroup) owner.owner.headerScroll.getListView().getChildAt(index);
            // Each visible row needs a scrollable view as its second child.
            row.getChildAt(1).scrollTo(0, 0);
        }

        // Scrolling by minus the current offset puts the header back at x = 0, e.g. an offset of
        // 240 scrolls by -240.
        owner.owner.headerScroll.scrollBy(-owner.owner.headerScroll.getScrollX(), 0);
        owner.owner.setupColumns();
        owner.owner.activity.removeDialog(123);
        // A type outside 0 to 3 keeps the previous functionMenuRes.
        switch (which) {
            case 0:
                InventoryManagementActivity.functionMenuRes = ResourceIds.inventory_function_menu;
                break;
            case 1:
                InventoryManagementActivity.functionMenuRes = ResourceIds.future_specification;
                break;
            case 2:
                InventoryManagementActivity.functionMenuRes = ResourceIds.option_specification;
                break;
            case 3:
                InventoryManagementActivity.functionMenuRes = ResourceIds.Duplicated_market;
                break;
            default:
                break;
        }

        owner.owner.functionNames = owner.owner.getResources().getStringArray(InventoryManagementActivity.functionMenuRes);
        // The function index resets to 0 only after functionNames holds the new menu, so the
        // button shows that menu's first entry.
        InventoryManagementActivity.functionIndex = 0;
        owner.owner.functionButton.setText(owner.owner.functionNames[InventoryManagementActivity.functionIndex]);
        owner.owner.refreshInventory();
        dialog.dismiss();
    }
}
