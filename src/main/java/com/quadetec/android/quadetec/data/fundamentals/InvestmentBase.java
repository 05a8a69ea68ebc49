/*
 * Decodes a list of cash-flow items for the investment table, reusing one growable array of
 * CashFlowItem objects between decodes. parseRow turns a response into a stored row whose bytes
 * begin with the item count. decode reads an 8-bit count and then seven fields per item into the
 * array. getItems shows only the first entryCount items, so stale items past that count stay
 * hidden.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import java.util.Arrays;
import java.util.List;

abstract class InvestmentBase
    extends SingleRowBase {
  private CashFlowItem[] entries;
  private byte entryCount;

  InvestmentBase() {
    this.entries = new CashFlowItem[0];
  }

  @Override
  boolean isPersistent() {
    // Only InvestmentCn counts as persistent.
    return this instanceof InvestmentCn;
  }

  @Override
  int getCode() {
    return 28;
  }

  public List getItems() {
    // Compares against the unsigned count. For example, with 10 allocated entries and a count of
    // 3, it returns a sublist of the first 3.
    return this.entries.length == (this.entryCount & 0xFF) ?
           Arrays.asList(this.entries) : Arrays.asList(this.entries).subList(0, this.entryCount & 0xFF);
  }

  private void setEntryCount(int size) {
    // The array only grows. A new array gets a fresh item in every slot and drops the old items. A
    // count no larger than the current length keeps the existing array and items.
    if (this.entries.length < size) {
      CashFlowItem[] list = new CashFlowItem[size];
      for (int i = 0; i < size; ++i) {
        list[i] = new CashFlowItem();
      }
      this.entries = list;
    }
    // Stored as a byte, so counts from 128 to 255 read back negative. Because readBits(8) is at
    // most 255, getItems reads the count as unsigned.
    this.entryCount = (byte) size;
  }

  @Override
  void reset() {
    // Items stay allocated; a zero count alone makes getItems return an empty list.
    this.entryCount = 0;
  }

  @Override
  void decode(DecimalReader reader) {
    int count = reader.readBits(8);
    this.setEntryCount(count);
    for (int i = 0; i < count; ++i) {
      CashFlowItem cashFlowItem = this.entries[i];
      cashFlowItem.type = reader.readPrefixedUtf8();
      cashFlowItem.low = reader.readDoubleVariant();
      cashFlowItem.high = reader.readDoubleVariant();
      cashFlowItem.flag = reader.readPrefixedUtf8();
      cashFlowItem.step = reader.readDoubleVariant();
      cashFlowItem.count = reader.readDoubleVariant();
      cashFlowItem.offset = reader.readDoubleVariant();
    }
  }

  @Override
  RowData parseRow(DecimalReader reader, PortfolioEntry portfolioEntry) {
    RowData row = null;
    int count = reader.readBits(8);
    // A zero count means there is nothing to store, so no row is returned and no further bits are
    // read.
    if (count != 0) {
      row = new RowData();
      row.key = reader.readBits(16);
      reader.skipBits(16);
      byte[] bs = reader.readNested(new InvestmentSkipper(count));
      // Stored data starts with the entry count
      row.data = new byte[bs.length + 1];
      row.data[0] = (byte) count;
      System.arraycopy(bs, 0, row.data, 1, bs.length);
    }
    return row;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry portfolioEntry, int cursor) {
    writer.writeBits(32, portfolioEntry.getVolume().intValue());
    // Request layout: 32-bit volume, an 8-bit zero, then the 16-bit cursor.
    writer.writeBits(8, 0);
    writer.writeBits(16, cursor);
    return true;
  }
}
