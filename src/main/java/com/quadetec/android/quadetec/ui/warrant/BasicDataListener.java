/*
 * Connects warrant data updates to the fragment: each update logs a debug line and, only while the
 * fragment is attached, starts its one-second refresh timer.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.data.warrant.UpdateListener;

class BasicDataListener implements UpdateListener
{
  final WarrantBasicFragment owner;

  BasicDataListener(WarrantBasicFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public void onUpdate()
  {
    Log.d("Rtest", "onRunDataSuccess");
    if (this.owner.getActivity() != null)
      this.owner.startTimer();
  }
}
