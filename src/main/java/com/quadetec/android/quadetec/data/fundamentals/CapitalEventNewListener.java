/*
 * Skips the 128-bit fixed block of a nested record for every record type except 5, then lets the
 * owner read its trailing data.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class CapitalEventNewListener implements EventListener {
  final CapitalEventNewBase owner;

  CapitalEventNewListener(CapitalEventNewBase owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(DecimalReader reader) {
    if (owner.getRecordType() != 5)
      reader.skipBits(128);
    owner.readExtra(reader);
  }
}
