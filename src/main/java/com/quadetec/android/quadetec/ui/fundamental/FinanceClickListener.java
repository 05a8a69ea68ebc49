/*
 * Shows a single-choice dialog of the finance string array, preselecting the static accPosition,
 * and passes the picked index to FinanceDialogListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/* package */class FinanceClickListener implements View.OnClickListener {
  final FundamentalPanel panel;

  FinanceClickListener(FundamentalPanel fundamentalPanel) {
    this.panel = fundamentalPanel;
  }

  public void onClick(View v) {
    // When the active activity is finishing, no dialog is shown.
    if (!FragmentTabActivity.activeInstance.isFinishing()) {
      DialogHelper dialogHelper = new DialogHelper(FragmentTabActivity.activeInstance);
      String[] finances = panel.getResources().getStringArray(ResourceIds.finance);
      // The title reuses the income_choose_type string that the statement type dialog also uses.
      int messageRes = ResourceIds2.income_choose_type;
      int defaultSelection = FundamentalPanel.accPosition;

      String message = this.panel.getResources().getString(messageRes);

      dialogHelper.showSingleChoiceStrings(finances, defaultSelection, message,
          new FinanceDialogListener(this));
    }
  }
}
