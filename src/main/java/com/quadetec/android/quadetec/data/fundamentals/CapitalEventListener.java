/*
 * Skips the 128-bit fixed block of a nested capital-event record, then lets the owning table read
 * any trailing data of its own.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class CapitalEventListener implements EventListener {
  final CapitalEventBase owner;

  CapitalEventListener(CapitalEventBase owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(DecimalReader reader) {
    reader.skipBits(128);
    owner.readExtra(reader);
  }
}
