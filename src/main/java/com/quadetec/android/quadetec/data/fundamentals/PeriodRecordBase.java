/*
 * Shared base for per-period ratio lists that use table code 12 and one compact-float RatioRecord
 * per item. The subclass's getLevel supplies the one-bit level written into the request.
 * loadRecords reads that bit back and hands the block to DatabaseManager.quarterlyEps for 0 or to
 * annualEps for 1. write asks either for a full set or, through encodeBlock, for the range from
 * the next quarter boundary up to getPeriodCount.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import java.util.List;

abstract class PeriodRecordBase
  extends ListLoader<RatioRecord>
{
  private static final EventListener recordReader = new PeriodRecordReader();
  
  public List<RatioRecord> getRecords()
  {
    return items;
  }
  
  @Override
  boolean isPersistent()
  {
    // Only the QuarterlyEps subclass reports itself as persistent.
    return this instanceof QuarterlyEps;
  }
  
  @Override
  public int getCode()
  {
    return 12;
  }
  
  abstract int getLevel();
  
  @Override
  RecordBase readRecord(DecimalReader reader)
  {
    RatioRecord record = new RatioRecord();
    record.ratio = reader.readFloatCompact();
    return record;
  }
  
  @Override
  BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query, PortfolioEntry entry)
  {
    // Level 0 loads into the quarterly list and level 1 into the annual list, each with 7 item
    // bits and the shared one-float reader.
    switch (reader.readBits(1))
    {
    case 0: 
      return DatabaseManager.quarterlyEps.loadBitRecords(reader, query, 7, recordReader);
    case 1: 
      return DatabaseManager.annualEps.loadBitRecords(reader, query, 7, recordReader);
    }
    return null;
  }
  
  @Override
  boolean write(BitWriter writer, PortfolioEntry entry, int lastStamp)
  {
    writer.writeBits(32, entry.getVolume().intValue());
    writer.writeBits(1, getLevel());
    // At level 1, a full request is sent while fewer than 5 annual records are held.
    if ((getLevel() == 1) && (entry.detailsHolder.getAnnualEps().items.size() < 5))
    {
      writer.writeBits(7, getItemBits());
      return true;
    }
    if (lastStamp == 33)
    {
      writer.writeBits(7, getItemBits());
      return true;
    }
    int stamp = encodeBlock(lastStamp);
    int lastStamp2 = getPeriodCount(entry);
    // Shifting by 5 drops the low 5 bits. Stamps whose upper fields already reach the period count
    // are treated as up to date, and no request is written.
    if ((stamp >> 5) >= (lastStamp2 >> 5)) {
      return false;
    }
    writer.writeBits(7, 0);
    writer.writeBits(16, stamp);
    writer.writeBits(16, lastStamp2);
    return true;
  }
  
  // Stamp layout: bits 9 and up hold the year part, bits 5-8 the month; advances to the next quarter end.
  private int encodeBlock(int lastStamp)
  {
    int high = lastStamp >> 9;
    int low = (lastStamp >> 5) & 0xF;
    int blockSize;
    // Example: high 10 and low 5 (stamp 5280) fall in 4 to 6, so blockSize is 9 and the result is
    // 288 + 5120 + 1 = 5409. Low 11 moves high to 11 with blockSize 3, giving 5729.
    if (low <= 3)
    {
      blockSize = 6;
    }
    else
    {
      if (low <= 6) {
        blockSize = 9;
      }
      else {
        if (low <= 9)
        {
          blockSize = 12;
        }
        else
        {
          high++;
          blockSize = 3;
        }
      }
    }
    return (blockSize << 5) | (high << 9) | 1;
  }
}
