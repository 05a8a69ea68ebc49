/*
 * Handles a choice in the function dialog: it stores the chosen index in the static functionIndex,
 * relabels the function button, refreshes the inventory and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class SortDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final InventoryManagementActivity activity;
	SortDialogClickListener(InventoryManagementActivity inventoryManagementActivity)
    {
    	activity = inventoryManagementActivity;
    }
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		InventoryManagementActivity.functionIndex = i;
        // i is the chosen item's position and indexes functionNames directly, so functionNames
        // must hold an entry for every dialog item. functionIndex is stored before
        // refreshInventory runs.
        activity.functionButton.setText(activity.functionNames[i]);
        activity.refreshInventory();
        dialoginterface.dismiss();		
	}

}
