/*
 * Shows a single-choice dialog of the finance_type strings, preselecting the static currentType,
 * and sends the pick to FinanceTypeDialogListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/* package */class FinanceTypeClickListener implements View.OnClickListener {
  final FundamentalPanel panel;

  FinanceTypeClickListener(FundamentalPanel fundamentalPanel) {
    this.panel = fundamentalPanel;
  }

  public void onClick(View v) {
    // When the active activity is finishing, no dialog is shown.
    if (!FragmentTabActivity.activeInstance.isFinishing()) {
      DialogHelper dialogHelper = new DialogHelper(FragmentTabActivity.activeInstance);
      String[] types = panel.getResources().getStringArray(ResourceIds.finance_type);
      int titleRes = ResourceIds2.income_choose_type;
      String title = this.panel.getResources().getString(titleRes);
      FinanceTypeDialogListener listener = new FinanceTypeDialogListener(this);

      // currentType is used as the preselected index without the range check that the date dialogs
      // apply to their indices.
      dialogHelper.showSingleChoiceStrings(types, FundamentalPanel.currentType, title, listener);
    }
  }
}
