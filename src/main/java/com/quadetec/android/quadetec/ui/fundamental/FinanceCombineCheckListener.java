/*
 * When the combine box is toggled, sets every child panel's checkbox and combine value to match,
 * then refreshes child panels 0 to 3 with their own indices.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.CompoundButton;

/* package */class FinanceCombineCheckListener implements CompoundButton.OnCheckedChangeListener {
  final FundamentalPanel panel;

  FinanceCombineCheckListener(FundamentalPanel fundamentalPanel) {
    this.panel = fundamentalPanel;
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean bSelected) {
    // Acts only on a real change: checked while the panel's combine value is 0, or unchecked while
    // it is 1. Any other pairing returns without work.
    if ((bSelected) && (this.panel.getFinanceCombine() == 0)) {
      // The loop covers all child panels, but refreshView is called with fixed indices 0 to 3, so
      // at least four children must exist.
      for (int i = 0; i < this.panel.childPanels.length; i++) {
        this.panel.childPanels[i].checkBox.setChecked(true);
        this.panel.childPanels[i].setFinanceCombine(1);
      }
      this.panel.childPanels[0].refreshView(0);
      this.panel.childPanels[1].refreshView(1);
      this.panel.childPanels[2].refreshView(2);
      this.panel.childPanels[3].refreshView(3);
      return;
    }
    if ((!bSelected) && (this.panel.getFinanceCombine() == 1)) {
      for (int i = 0; i < this.panel.childPanels.length; i++) {
        this.panel.childPanels[i].checkBox.setChecked(false);
        this.panel.childPanels[i].setFinanceCombine(0);
      }
      this.panel.childPanels[0].refreshView(0);
      this.panel.childPanels[1].refreshView(1);
      this.panel.childPanels[2].refreshView(2);
      this.panel.childPanels[3].refreshView(3);
      return;
    }
  }
}
