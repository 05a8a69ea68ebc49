/*
 * Single-choice dialog handler that stores the picked row and shows the matching branch_type1
 * string on the owning fragment's spinner1 label.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class BranchType1DialogListener implements DialogInterface.OnClickListener {
    final BranchTypeClickListener owner;

    BranchType1DialogListener(BranchTypeClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // type1Index is static, so the choice is shared by every BranchFragment instance.
        BranchFragment.type1Index = which;
        owner.owner.spinner1.setText(owner.owner.getResources().getStringArray(ResourceIds.branch_type1)[which]);
        dialog.dismiss();
    }
}
