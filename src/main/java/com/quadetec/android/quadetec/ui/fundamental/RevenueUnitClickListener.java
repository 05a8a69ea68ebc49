/*
 * Shows a single-choice dialog of the revenues unit strings on RevenueFragment.hostActivity,
 * preselecting the static revenueUnitIndex. The pick is passed to RevenueUnitDialogListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/* package */class RevenueUnitClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  RevenueUnitClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  public void onClick(View v) {
    // Unlike the finance dialogs, this one makes no finishing check and depends on the static
    // hostActivity having been set.
    DialogHelper dialogHelper = new DialogHelper(RevenueFragment.hostActivity);
    dialogHelper.showSingleChoiceStrings(
        fundamentalView.getResources().getStringArray(ResourceIds.revenues),
        FundamentalView.revenueUnitIndex,
        fundamentalView.getResources().getString(ResourceIds2.rev_choose),
        new RevenueUnitDialogListener(this));
  }


}
