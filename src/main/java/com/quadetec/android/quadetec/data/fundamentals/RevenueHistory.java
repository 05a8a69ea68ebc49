/*
 * Cached, prefetched revenue table (code 29) whose records are five compact floats read into
 * RevenueRecord as open, high, low, close and volume. Item bits depend on the source entry's
 * market: 13 for US or China stocks, otherwise 25. Frames go through FrameResponseHandler, and
 * dispatch clears the cached table through a TradeDatabaseQuery that it then closes. write asks
 * for a full set when lastStamp is 33; otherwise it asks for records after lastStamp.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import java.util.List;

public class RevenueHistory
  extends ListLoader<RevenueRecord>
{
  private static final EventListener recordReader = new RevenueRecordReader();
  
  public List<RevenueRecord> getRecords()
  {
    return items;
  }
  
  RevenueHistory() {}
  
  @Override
  int getItemBits()
  {
    // Without a source, or without an entry on it, the default of 25 is used.
    if ((source != null) && (source.entry != null))
    {
      if ((DataUtils.isUsMarket(source.entry.getExchange())) || (DataUtils.isChinaStock(source.entry.getExchange()))) {
        return 13;
      }
    }
    return 25;
  }
  
  @Override
  DataTable getTableType()
  {
    return DataTable.HISTORIC_REVENUE;
  }
  
  @Override
  String getTableName()
  {
    return "revenue";
  }
  
  @Override
  int getCode()
  {
    return 29;
  }
  
  @Override
  int getVersion()
  {
    return -1;
  }
  
  @Override
  boolean isCacheable()
  {
    return true;
  }
  
  @Override
  boolean isPrefetch()
  {
    return true;
  }
  
  public void fetch(FrameInfo frameInfo, PortfolioEntry entry)
  {
    new FrameResponseHandler(this).handleFrame(frameInfo, entry);
  }
  
  public void dispatch(PortfolioEntry entry)
  {
    DatabaseManager store = entry.detailsHolder;
    TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, store, isCacheable());
    query.delete(getTableName(), null);
    query.close();
  }
  
  @Override
  RecordBase readRecord(DecimalReader reader)
  {
    RevenueRecord record = new RevenueRecord();
    record.open = reader.readFloatCompact();
    record.high = reader.readFloatCompact();
    record.low = reader.readFloatCompact();
    record.close = reader.readFloatCompact();
    record.volume = reader.readFloatCompact();
    return record;
  }
  
  @Override
  BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query, PortfolioEntry item)
  {
    // One 8-bit field comes before the records and is skipped before the default loader runs.
    reader.skipBits(8);
    return loadRecordsDefault(reader, query, recordReader);
  }
  
  @Override
  boolean write(BitWriter writer, PortfolioEntry entry, int lastStamp)
  {
    writer.writeBits(32, entry.getVolume().intValue());
    writer.writeBits(8, 83);
    if (lastStamp == 33)
    {
      writer.writeBits(8, 1);
      // Here US or China is judged from the entry's code, and such entries ask for 3.
      if ((DataUtils.isUsMarket(entry.getCode())) || (DataUtils.isChinaStock(entry.getCode()))) {
        writer.writeBits(8, 3);
      } else {
        // Otherwise the integer quotient of the item bits by 12 is sent: 25 / 12 = 2, or 13 / 12 =
        // 1 when the source entry is US or China.
        writer.writeBits(8, getItemBits() / 12);
      }
    }
    else
    {
      int lastStamp2 = getPeriodCount(entry);
      // When lastStamp's fields above bit 4 already reach getPeriodCount's, nothing is sent and
      // false is returned.
      if ((lastStamp >> 5) >= (lastStamp2 >> 5)) {
        return false;
      }
      writer.writeBits(8, 0);
      writer.writeBits(16, lastStamp);
    }
    return true;
  }
}
