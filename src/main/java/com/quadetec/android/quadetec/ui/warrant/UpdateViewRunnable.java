/*
 * Runs the fragment's view update; postUpdate posts it through runOnUiThread onto the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

class UpdateViewRunnable
  implements Runnable
{
  final WarrantBasicFragment owner;

  UpdateViewRunnable(WarrantBasicFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public void run()
  {
    this.owner.updateViews();
  }
}
