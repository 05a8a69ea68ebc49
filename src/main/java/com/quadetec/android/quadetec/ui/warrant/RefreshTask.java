/*
 * Timer task that checks the fragment on each tick: while the volume view still reads "----" it
 * posts a redraw to the UI thread, otherwise it stops the shared timer.
 */
package com.quadetec.android.quadetec.ui.warrant;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
  final WarrantBasicFragment owner;

  RefreshTask(WarrantBasicFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public void run()
  {
    if (this.owner.releaseVolumeView.getText().toString().equals("----"))
    {
      WarrantBasicFragment.activity.runOnUiThread(new UpdateTextRunnable(this));
      return;
    }
    this.owner.stopTimer();
  }
}
