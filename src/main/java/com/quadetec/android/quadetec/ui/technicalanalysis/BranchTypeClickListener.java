/*
 * Click handler that opens a single-choice dialog for one of two branch type spinners. It takes
 * the item list and the title from the owner fragment's resources, preselects an index kept in a
 * static BranchFragment field, and hands the choice to a listener: BranchType1DialogListener for
 * the first spinner and BranchTypeListener for the second. Clicks on any other view do nothing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Opens the branch type choice dialog for the clicked spinner.
 */
class BranchTypeClickListener implements View.OnClickListener {
    final BranchFragment owner;

    BranchTypeClickListener(BranchFragment branchFragment) {
        this.owner = branchFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.spinner1) {
            DialogHelper dialogHelper = new DialogHelper(this.owner.activity);
            // The preselected item comes from the static BranchFragment.type1Index, so every
            // BranchFragment instance shares it.
            dialogHelper.showSingleChoiceStrings(
                    this.owner.getResources().getStringArray(ResourceIds.branch_type1),
                    BranchFragment.type1Index,
                    this.owner.getResources().getString(ResourceIds2.branch_dialog_text1),
                    new BranchType1DialogListener(this));
        } else if (v.getId() == ViewIds.spinner2) {

            DialogHelper dialogHelper = new DialogHelper(this.owner.activity);
            dialogHelper.showSingleChoiceStrings(
                    this.owner.getResources().getStringArray(ResourceIds.branch_type2),
                    BranchFragment.type2Index,
                    this.owner.getResources().getString(ResourceIds2.branch_dialog_text2),
                    new BranchTypeListener(this));
        }

    }

}
