/*
 * Opens the commodity-type dialog from a string-array resource, with the static typeIndex
 * preselected. A pick goes to a CommodityTypeSelectListener, which is given this listener so it
 * can reach the activity through owner.owner.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class CommodityTypeClickListener implements View.OnClickListener {
   final InventoryManagementActivity owner;

    CommodityTypeClickListener(InventoryManagementActivity activity) {
      owner = activity;
   }

   @Override
    public void onClick(View view) {
      (new DialogHelper(owner.activity)).showSingleChoiceStrings(owner.getResources().getStringArray(ResourceIds.performance_commodity_type), InventoryManagementActivity.typeIndex, "商品選單", new CommodityTypeSelectListener(this));
   }
}
