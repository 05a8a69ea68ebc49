/*
 * Shows a single-choice dialog of the panel's periodItems, preselecting the static matchIndex, and
 * hands the pick to SecondDateListDialogListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

/* package */class SecondDateListClickListener implements View.OnClickListener {
  final FundamentalPanel panel;

  SecondDateListClickListener(FundamentalPanel fundamentalPanel) {
    this.panel = fundamentalPanel;
  }

  public void onClick(View v) {
    // When the active activity is finishing, no dialog is shown.
    if (!FragmentTabActivity.activeInstance.isFinishing()) {
      DialogHelper dialogHelper = new DialogHelper(FragmentTabActivity.activeInstance);
      CharSequence[] items = (CharSequence[]) panel.periodItems
          .toArray(new CharSequence[panel.periodItems.size()]);
      // An index past the end falls back to 0. For example, with 4 items and matchIndex of 4, the
      // first item is preselected.
      int selectedIndex = FundamentalPanel.matchIndex >= panel.periodItems.size() ? 0
          : FundamentalPanel.matchIndex;
      String title = this.panel.getResources().getString(ResourceIds2.income_choose_date);
      SecondDateListDialogListener listener = new SecondDateListDialogListener(this);

      dialogHelper.showSingleChoiceSequences(items, selectedIndex, title, listener);
    }
  }
}
