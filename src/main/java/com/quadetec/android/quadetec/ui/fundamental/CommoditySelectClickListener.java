/*
 * When the panel's selector is tapped and TabFragment.tredCompardFlag is set, opens the commodity
 * selector for a result. It then schedules a delayed follow-up task on the UI thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

/* package */class CommoditySelectClickListener implements View.OnClickListener {
  final FundamentalPanel panel;

  CommoditySelectClickListener(FundamentalPanel fundamentalPanel) {
    this.panel = fundamentalPanel;
  }

  public void onClick(View v) {
    if (TabFragment.tredCompardFlag) {
      Bundle bundle = new Bundle();
      bundle.putInt("mode", 0);
      Intent intent = new Intent(panel.context, Commodityselector_q98.class);
      // The bundle carries mode 0 and the request code is 1. The result is delivered to the active
      // FragmentTabActivity that started it, not to this panel.
      FragmentTabActivity.activeInstance.startActivityForResult(intent.putExtras(bundle), 1);
      // The Thread object is only used as a Runnable here: runOnUiThread runs its run method on
      // the UI thread and no new thread is started.
      FragmentTabActivity.activeInstance
          .runOnUiThread(new Thread(new DelayedPostRunnable(this)));
    }
  }
}
