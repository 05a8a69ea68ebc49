/*
 * Scrolls the owner's lyaoutScroll to the shared static WarrantView.scrollX, keeping the vertical
 * offset at zero.
 */
package com.quadetec.android.quadetec.ui.warrant;

class WarrantScrollRunnable implements Runnable
{
  WarrantScrollRunnable(WarrantView owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.lyaoutScroll.scrollTo(WarrantView.scrollX, 0);
  }

  final WarrantView owner;
}
