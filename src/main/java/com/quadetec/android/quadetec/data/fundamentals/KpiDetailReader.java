/*
 * Walks one tagged KPI block: an 8-bit count, then for each value an 8-bit tag and a compact
 * float. Tags 1 to 21 map to KpiDetail fields, with 6, 11, 14 and 15 read and dropped. These are
 * the same positions KpiDetail.decode skips.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class KpiDetailReader
    implements EventListener {
  @Override
  public void onEvent(DecimalReader reader) {
    int count = reader.readBits(8);
    // A zero count reads nothing more.
    if (count != 0) {
      KpiDetail record = new KpiDetail();
      // Every value is tagged with its field id
      for (int i = 0; i < count; ++i) {
        // Each matched tag consumes its float before the next tag is read. A tag outside 1 to 21
        // matches no case and its float is not read, so later reads start mid-value.
        switch (reader.readBits(8)) {
          case 1:
            record.value1 = reader.readFloatCompact();
            break;
          case 2:
            record.value2 = reader.readFloatCompact();
            break;
          case 3:
            record.value3 = reader.readFloatCompact();
            break;
          case 4:
            record.value4 = reader.readFloatCompact();
            break;
          case 5:
            record.value5 = reader.readFloatCompact();
            break;
          case 6:
            // The tag 6 value is consumed but not kept.
            reader.readFloatCompact();
            break;
          case 7:
            // From tag 7 on, the field number trails the tag: tag 7 fills value6 and tag 10 fills
            // value9.
            record.value6 = reader.readFloatCompact();
            break;
          case 8:
            record.value7 = reader.readFloatCompact();
            break;
          case 9:
            record.value8 = reader.readFloatCompact();
            break;
          case 10:
            record.value9 = reader.readFloatCompact();
            break;
          case 11:
            reader.readFloatCompact();
            break;
          case 12:
            // Tag 12 fills value10 and tag 13 fills value11. Tags 16 to 21 then fill value12 to
            // value17.
            record.value10 = reader.readFloatCompact();
            break;
          case 13:
            record.value11 = reader.readFloatCompact();
            break;
          case 14:
            reader.readFloatCompact();
            break;
          case 15:
            reader.readFloatCompact();
            break;
          case 16:
            record.value12 = reader.readFloatCompact();
            break;
          case 17:
            record.value13 = reader.readFloatCompact();
            break;
          case 18:
            record.value14 = reader.readFloatCompact();
            break;
          case 19:
            record.value15 = reader.readFloatCompact();
            break;
          case 20:
            record.value16 = reader.readFloatCompact();
            break;
          case 21:
            record.value17 = reader.readFloatCompact();
            break;
        }
      }
    }
  }
}
