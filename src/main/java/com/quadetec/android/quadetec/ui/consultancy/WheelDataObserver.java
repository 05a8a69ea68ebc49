/*
 * Forwards adapter data events to the wheel, calling updateItems with false on a change and true
 * on invalidation.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {
  final WheelView wheel;

  WheelDataObserver(WheelView wheelView) {
    this.wheel = wheelView;
  }

  @Override
  public void onChanged() {
    this.wheel.updateItems(false);
  }

  @Override
  public void onInvalidated() {
    this.wheel.updateItems(true);
  }
}
