/*
 * Reads the same two compact floats as InstituteBase.readRecord, leaving the reader just past one
 * record. InstituteBase.loadRecords hands it to loadRecordsDefault.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

// Consumes one institute record without keeping it
class InstituteRecordSkipper
    implements EventListener {
  @Override
  public void onEvent(DecimalReader reader) {
    reader.readFloatCompact();
    reader.readFloatCompact();
  }
}
