/*
 * Holds the same eight-value record as CapitalEventBase, but under the EVENT_DATES_NEW message
 * type and with a fifth record type for tax credit. parseRow reads an 8-bit type and a 16-bit key.
 * A nonzero key goes to the matching new table's fillLinkedRow, which reads the nested block
 * through CapitalEventNewListener. A zero key for types 1 to 4 instead acts on both the new and
 * the older table of that type for the entry. For each of those tables whose isLoadedFrom check
 * passes for the entry's detailsHolder, source is set to null.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract class CapitalEventNewBase extends SingleRowBase {
  /**
   * The values are stored as shorts and the getters widen them unsigned, so each ranges from 0 to
   * 65535.
   */
  private short value1;
  private short value2;
  private short value3;
  private short value4;
  private short value5;
  private short value6;
  private short value7;
  private short value8;

  public int getValue1() {
    return value1 & 0xFFFF;
  }

  public int getValue2() {
    return value2 & 0xFFFF;
  }

  public int getValue3() {
    return value3 & 0xFFFF;
  }

  public int getValue4() {
    return value4 & 0xFFFF;
  }

  public int getValue5() {
    return value5 & 0xFFFF;
  }

  public int getValue6() {
    return value6 & 0xFFFF;
  }

  public int getValue7() {
    return value7 & 0xFFFF;
  }

  public int getValue8() {
    return value8 & 0xFFFF;
  }

  private final EventListener eventListener =
    new CapitalEventNewListener(this);

  /**
   * Only MeetingDatesNew reports itself as persistent.
   */
  @Override
  boolean isPersistent() {
    return this instanceof MeetingDatesNew;
  }

  @Override
  MessageType getDataType() {
    return MessageType.EVENT_DATES_NEW;
  }

  @Override
  int getCode() {
    return 0x15;
  }

  @Override
  void reset() {
    value1 = 0;
    value2 = 0;
    value3 = 0;
    value4 = 0;
    value5 = 0;
    value6 = 0;
    value7 = 0;
    value8 = 0;
  }

  abstract int getRecordType();

  @Override
  void decode(DecimalReader reader) {
    // Eight 16-bit reads in a fixed order, 128 bits in all; subclasses may read a trailing value
    // after calling this.
    value1 = (short) reader.readBits(16);
    value2 = (short) reader.readBits(16);
    value3 = (short) reader.readBits(16);
    value4 = (short) reader.readBits(16);
    value5 = (short) reader.readBits(16);
    value6 = (short) reader.readBits(16);
    value7 = (short) reader.readBits(16);
    value8 = (short) reader.readBits(16);
  }

  /**
   * The listener calls this empty hook after the fixed block, and subclasses override it to
   * consume their own trailing bits.
   */
  void readExtra(DecimalReader reader) {
  }

  /**
   * The caller passes in a row whose key has already been read; this fills in the nested data and
   * sets this table as the row's target.
   */
  LinkedRow fillLinkedRow(DecimalReader reader, LinkedRow result) {
    result.data = reader.readNested(eventListener);
    result.target = this;
    return result;
  }

  @Override
  RowData parseRow(DecimalReader reader, PortfolioEntry c) {
    // result stays null for a type outside 1 to 5 and for any zero key, so those inputs return
    // null.
    LinkedRow result = null;
    final LinkedRow row = new LinkedRow();
    switch (reader.readBits(8)) {
      case 1:
        row.key = reader.readBits(16);
        // A zero key means the stored rows for this event type are dropped
        if (row.key == 0) {
          // Both the new and the older meeting tables are cleared for this entry.
          DatabaseManager.meetingDatesNew.clearData(c);
          DatabaseManager.meetingDates.clearData(c);
          // source is reset only on a table whose isLoadedFrom check passes for this entry's
          // detailsHolder.
          if (DatabaseManager.meetingDatesNew.isLoadedFrom(c.detailsHolder))
            DatabaseManager.meetingDatesNew.source = null;
          if (DatabaseManager.meetingDates.isLoadedFrom(c.detailsHolder))
            DatabaseManager.meetingDates.source = null;
        } else {
          result = DatabaseManager.meetingDatesNew.fillLinkedRow(reader, row);
        }
        break;
      case 2:
        row.key = reader.readBits(16);
        if (row.key == 0) {
          // For ex-right, dispatch is called on both tables, then source is reset on whichever
          // table is loaded from the entry's detailsHolder.
          DatabaseManager.exRightDatesNew.dispatch(c);
          Log.d("ss", "exright" + isLoadedFrom(c.detailsHolder));
          DatabaseManager.exRightDates.dispatch(c);
          if (DatabaseManager.exRightDatesNew.isLoadedFrom(c.detailsHolder))
            DatabaseManager.exRightDatesNew.source = null;
          if (DatabaseManager.exRightDates.isLoadedFrom(c.detailsHolder))
            DatabaseManager.exRightDates.source = null;
          Log.d("ss", "exright" + isLoadedFrom(c.detailsHolder));
          Log.d("ss", "delete exright table");
        } else {
          result = DatabaseManager.exRightDatesNew.fillLinkedRow(reader, row);
        }
        break;
      case 3:
        row.key = reader.readBits(16);
        if (row.key == 0) {
          // The ex-dividend case uses the same dispatch-then-reset pattern as ex-right.
          DatabaseManager.exDividendDatesNew.dispatch(c);
          Log.d("ss", "" + isLoadedFrom(c.detailsHolder));
          DatabaseManager.exDividendDates.dispatch(c);
          if (DatabaseManager.exDividendDatesNew.isLoadedFrom(c.detailsHolder))
            DatabaseManager.exDividendDatesNew.source = null;
          if (DatabaseManager.exDividendDates.isLoadedFrom(c.detailsHolder))
            DatabaseManager.exDividendDates.source = null;
          Log.d("ss", "" + isLoadedFrom(c.detailsHolder));
          Log.d("ss", "delete exdividend table");
        } else {
          result = DatabaseManager.exDividendDatesNew.fillLinkedRow(reader, row);
        }
        break;
      case 4:
        row.key = reader.readBits(16);
        if (row.key == 0) {
          // For capital increment, store is called on both the new and the older table before the
          // same source reset.
          DatabaseManager.capitalIncrementNew.store(c);
          DatabaseManager.capitalIncrement.store(c);
          if (DatabaseManager.capitalIncrementNew.isLoadedFrom(c.detailsHolder))
            DatabaseManager.capitalIncrementNew.source = null;
          if (DatabaseManager.capitalIncrement.isLoadedFrom(c.detailsHolder))
            DatabaseManager.capitalIncrement.source = null;
        } else {
          result = DatabaseManager.capitalIncrementNew.fillLinkedRow(reader, row);
        }
        break;
      case 5:
        // Tax credit has only a new table, so a zero key returns null with no table action.
        row.key = reader.readBits(16);
        if (row.key == 0) return null;
        result = DatabaseManager.taxCreditNew.fillLinkedRow(reader, row);
        break;
    }
    return result;

  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry c, int min) {
    // The header is a 32-bit volume, an 8-bit record type, then min in 16 bits.
    writer.writeBits(32, c.getVolume().intValue());
    writer.writeBits(8, getRecordType());
    writer.writeBits(16, min);
    return true;
  }
}
