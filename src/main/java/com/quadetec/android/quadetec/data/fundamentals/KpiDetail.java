/*
 * Holds seventeen KPI floats for one entry and moves them between responses, stored rows and the
 * kpi_detail table. parseRow reads a 16-bit key and then, through the shared KpiDetailReader, a
 * nested block of tagged values. decode reads that tagged layout at fixed positions, and loadFrom
 * fills the object from the table under lock. Requests carry the 32-bit volume and a 16-bit value,
 * and the table uses KPI messages rather than GENERAL.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.MessageType;

public class KpiDetail
    extends SingleRowBase {
  float value1;
  float value2;
  float value3;
  float value4;
  float value5;
  float value6;
  float value7;
  float value8;
  float value9;
  float value10;
  float value11;
  float value12;
  float value13;
  float value14;
  float value15;
  float value16;
  float value17;
  /**
   * One reader instance serves every KpiDetail, since parseRow passes it to readNested to walk the
   * tagged values.
   */
  private static final EventListener nestedListener;

  static {
    nestedListener = new KpiDetailReader();
  }

  public float getValue1() {
    return this.value1;
  }

  public float getValue2() {
    return this.value2;
  }

  public float getValue3() {
    return this.value3;
  }

  public float getValue4() {
    return this.value4;
  }

  public float getValue5() {
    return this.value5;
  }

  public float getValue6() {
    return this.value6;
  }

  public float getValue7() {
    return this.value7;
  }

  public float getValue8() {
    return this.value8;
  }

  public float getValue9() {
    return this.value9;
  }

  public float getValue10() {
    return this.value10;
  }

  public float getValue11() {
    return this.value11;
  }

  public float getValue12() {
    return this.value12;
  }

  public float getValue13() {
    return this.value13;
  }

  public float getValue14() {
    return this.value14;
  }

  public float getValue15() {
    return this.value15;
  }

  public float getValue16() {
    return this.value16;
  }

  public float getValue17() {
    return this.value17;
  }

  @Override
  void loadFrom(DatabaseManager holder) {
    // source is set only after both the cursor and the query are closed, while lock is still held.
    // Another thread taking lock therefore sees the new source only once loading has finished.
    synchronized (lock) {
      TradeDatabaseQuery cursor = new TradeDatabaseQuery(DatabaseManager.context, holder, this.isCacheable());
      Cursor cursor2 = cursor.query(this.getTableName());
      this.load(cursor2);
      cursor2.close();
      cursor.close();
      this.source = holder;
    }
  }

  // Each value is preceded by an 8-bit field id
  @Override
  void decode(DecimalReader reader) {
    // The first 16 bits span the 8-bit count and first 8-bit tag that KpiDetailReader reads. After
    // that, decode assumes all 21 tags are present in order 1 to 21; a block with fewer values or
    // another order leaves fields misaligned.
    reader.skipBits(16);
    this.value1 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value2 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value3 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value4 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value5 = reader.readFloatCompact();
    reader.skipBits(8);
    // The sixth value, tag 6, is read and dropped, as KpiDetailReader does.
    reader.readFloatCompact();
    reader.skipBits(8);
    this.value6 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value7 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value8 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value9 = reader.readFloatCompact();
    reader.skipBits(8);
    // The eleventh value, tag 11, is read and dropped.
    reader.readFloatCompact();
    reader.skipBits(8);
    this.value10 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value11 = reader.readFloatCompact();
    reader.skipBits(8);
    // The values for tags 14 and 15 are both read and dropped.
    reader.readFloatCompact();
    reader.skipBits(8);
    reader.readFloatCompact();
    reader.skipBits(8);
    this.value12 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value13 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value14 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value15 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value16 = reader.readFloatCompact();
    reader.skipBits(8);
    this.value17 = reader.readFloatCompact();
  }

  @Override
  void reset() {
    // Zeroes every field, so a reused object keeps no values from an earlier load.
    this.value1 = 0.0f;
    this.value2 = 0.0f;
    this.value3 = 0.0f;
    this.value4 = 0.0f;
    this.value5 = 0.0f;
    this.value6 = 0.0f;
    this.value7 = 0.0f;
    this.value8 = 0.0f;
    this.value9 = 0.0f;
    this.value10 = 0.0f;
    this.value11 = 0.0f;
    this.value12 = 0.0f;
    this.value13 = 0.0f;
    this.value14 = 0.0f;
    this.value15 = 0.0f;
    this.value16 = 0.0f;
    this.value17 = 0.0f;
  }

  @Override
  RowData parseRow(DecimalReader reader, PortfolioEntry portfolioEntry) {
    RowData row = new RowData();
    row.key = reader.readBits(16);
    // A zero key gives null without reading the nested block.
    if (row.key != 0) {
      row.data = reader.readNested(nestedListener);
      // A nested block whose first byte is zero also gives null, so no row is stored.
      if (row.data[0] == 0) {
        row = null;
      }
    }
    else {
      row = null;
    }
    return row;
  }

  @Override
  DataTable getTableType() {
    return DataTable.KPI_DETAIL;
  }

  @Override
  String getTableName() {
    return "kpi_detail";
  }

  @Override
  MessageType getDataType() {
    return MessageType.KPI;
  }

  @Override
  int getCode() {
    return 2;
  }

  @Override
  int getVersion() {
    return -1;
  }

  @Override
  boolean isCacheable() {
    return false;
  }

  @Override
  boolean isPrefetch() {
    return false;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry portfolioEntry, int n) {
    // Request layout: 32-bit volume followed by n as 16 bits.
    writer.writeBits(32, portfolioEntry.getVolume().intValue());
    writer.writeBits(16, n);
    return true;
  }
}
