/*
 * Shows a single-choice dialog of the panel's pendingItems, preselecting the static quarterIndex1,
 * and hands the picked index to a DateListDialogListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

/* package */class DateListClickListener implements View.OnClickListener {
  final FundamentalPanel panel;

  DateListClickListener(FundamentalPanel fundamentalPanel) {
    this.panel = fundamentalPanel;
  }

  public void onClick(View v) {
    // When the host activity is finishing, no dialog is shown.
    if (!FragmentTabActivity.activeInstance.isFinishing()) {
      DialogHelper dialogHelper = new DialogHelper(FragmentTabActivity.activeInstance);
      CharSequence[] items = (CharSequence[]) panel.pendingItems
          .toArray(new CharSequence[panel.pendingItems.size()]);
      // A saved index past the end falls back to 0. For example, with 3 items and quarterIndex1 of
      // 5, the first item is preselected.
      int selectedIndex = FundamentalPanel.quarterIndex1 >= panel.pendingItems.size() ? 0
          : FundamentalPanel.quarterIndex1;
      String title = this.panel.getResources().getString(ResourceIds2.income_choose_date);
      DateListDialogListener listener = new DateListDialogListener(this);

      dialogHelper.showSingleChoiceSequences(items, selectedIndex, title, listener);
    }
  }
}
