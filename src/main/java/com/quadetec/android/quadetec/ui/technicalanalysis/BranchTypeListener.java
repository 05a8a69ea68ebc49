/*
 * Dialog click handler for the branch-type choice: stores the picked index and its label on the
 * object reached through owner.owner, sets its day step, then reloads data and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class BranchTypeListener implements android.content.DialogInterface.OnClickListener {
	final BranchTypeClickListener owner;
	
	BranchTypeListener(BranchTypeClickListener owner) {
    	this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    	owner.owner.type2Index = which;
    	owner.owner.spinner2.setText(owner.owner.getResources().getStringArray(ResourceIds.branch_type2)[which]);

       	// Index 0, 1 and 2 give day steps of 1, 5 and 10; any other index leaves dayStep as it
       	// was.
       	switch (owner.owner.type2Index) {
		case 0:
			owner.owner.dayStep = 1;
			break;
		case 1:
			owner.owner.dayStep = 5;
			break;
		case 2:
			owner.owner.dayStep = 10;
			break;
		}

       	owner.owner.loadDataIfNeeded();
        dialog.dismiss();
    }
}
