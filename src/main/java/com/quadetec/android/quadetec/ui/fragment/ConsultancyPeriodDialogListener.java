/*
 * Handles the period dialog pick: fixes shared tab state at main tab 1 and sub tab 4, selects
 * chart tab 4, stores the row as chartMode, then dismisses.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;

class ConsultancyPeriodDialogListener
  implements DialogInterface.OnClickListener
{
  final TabClickListener2 owner;

  ConsultancyPeriodDialogListener(TabClickListener2 listener)
  {
    owner = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ConsultancyTabFragment.mainTab = 1;
    ConsultancyTabFragment.subTab = 4;
    // Row 0 shows TA settings; any other row shows the chart.
    if (which == 0) {
      this.owner.fragment.showTaSetting();
    } else {
      this.owner.fragment.showTaChart();
    }
    this.owner.fragment.selectChartTab(4);
    ConsultancyTabFragment.chartMode = which;
    dialog.dismiss();
  }
}
