/*
 * Holds one capital-event record made of eight unsigned 16-bit values, and links incoming rows to
 * the shared per-type event tables. parseRow reads an 8-bit type and hands the reader to the
 * matching DatabaseManager table's readLinkedRow. That method reads a 16-bit key and then a nested
 * block through a CapitalEventListener bound to that table. decode fills the eight fields in
 * order, reset zeroes them, and write emits the request header.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract class CapitalEventBase extends SingleRowBase {
  /**
   * The eight values are stored as signed shorts, and each getter masks with 0xFFFF, so a stored
   * -1 comes back as 65535.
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
    new CapitalEventListener(this);

  /**
   * Only the MeetingDates subclass reports itself as persistent.
   */
  @Override
  boolean isPersistent() {
    return this instanceof MeetingDates;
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
    // Eight 16-bit reads in a fixed order, 128 bits in all, which is the same size as the block
    // CapitalEventListener skips.
    value1 = (short) reader.readBits(16);
    value2 = (short) reader.readBits(16);
    value3 = (short) reader.readBits(16);
    value4 = (short) reader.readBits(16);
    value5 = (short) reader.readBits(16);
    value6 = (short) reader.readBits(16);
    value7 = (short) reader.readBits(16);
    value8 = (short) reader.readBits(16);
  }

  void readExtra(DecimalReader reader) {
  }

  @Override
  RowData parseRow(DecimalReader reader, PortfolioEntry c) {
    // Types 1 to 4 select the meeting, ex-right, ex-dividend and capital-increment tables, and any
    // other value yields null.
    int type = reader.readBits(8);
    return (type == 1) ? DatabaseManager.meetingDates.readLinkedRow(reader)
      : (type == 2) ? DatabaseManager.exRightDates.readLinkedRow(reader)
        : (type == 3) ? DatabaseManager.exDividendDates.readLinkedRow(reader)
        : (type == 4) ? DatabaseManager.capitalIncrement.readLinkedRow(reader) : null;
  }

  LinkedRow readLinkedRow(DecimalReader reader) {
    final LinkedRow result = new LinkedRow();
    result.key = reader.readBits(16);
    // A zero key returns null before the nested block is read.
    if(result.key == 0) return null;
    result.data = reader.readNested(eventListener);
    result.target = this;
    return result;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry c, int min) {
    // The header is 56 bits: a 32-bit volume, an 8-bit record type, then min in 16 bits.
    writer.writeBits(32, c.getVolume().intValue());
    writer.writeBits(8, getRecordType());
    writer.writeBits(16, min);
    return true;
  }
}
