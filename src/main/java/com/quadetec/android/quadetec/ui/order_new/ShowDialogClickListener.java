/*
 * On click, asks the hosting activity to show managed dialog 123; Activity.showDialog builds it
 * through onCreateDialog with that id the first time.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

class ShowDialogClickListener implements android.view.View.OnClickListener
{
	final InventoryManagementActivity activity; 
    ShowDialogClickListener(InventoryManagementActivity inventoryManagementActivity)
    {
    	activity = inventoryManagementActivity;
    }
    public void onClick(View view)
    {
    	activity.activity.showDialog(123);
    }
}
