/*
 * Configures the historic dividend table for the list loader: table code 11, 5 item bits, with
 * caching and prefetch on. Incoming frames go to a FrameResponseHandler, and readRecord decodes
 * each record as three compact floats into a BalanceItem. The shared DividendRecordReader walks
 * the same three-float layout and is handed to loadRecordsDefault. write either asks for a full
 * set or for a stamp range that starts after the last known stamp.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import java.util.List;

public class DividendHistory
  extends ListLoader<BalanceItem>
{
  /**
   * One stateless reader is shared by every instance.
   */
  private static final EventListener recordReader = new DividendRecordReader();
  
  public List<BalanceItem> getDividends()
  {
    return items;
  }
  
  DividendHistory() {}
  
  @Override
  DataTable getTableType()
  {
    return DataTable.HISTORIC_DIVIDENDS;
  }
  
  @Override
  String getTableName()
  {
    return "dividend";
  }
  
  @Override
  int getCode()
  {
    return 11;
  }
  
  @Override
  int getItemBits()
  {
    return 5;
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
    // The query runs against the store attached to this entry, so only that entry's cached table
    // is emptied.
    DatabaseManager store = entry.detailsHolder;
    TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, store, isCacheable());
    query.delete(getTableName(), null);
    query.close();
  }
  
  @Override
  RecordBase readRecord(DecimalReader reader)
  {
    BalanceItem item = new BalanceItem();
    item.first = reader.readFloatCompact();
    item.second = reader.readFloatCompact();
    item.third = reader.readFloatCompact();
    return item;
  }
  
  @Override
  BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query, PortfolioEntry entry)
  {
    return loadRecordsDefault(reader, query, recordReader);
  }
  
  @Override
  boolean write(BitWriter writer, PortfolioEntry entry, int lastStamp)
  {
    // Every request starts with the entry's volume truncated to a 32-bit int.
    writer.writeBits(32, entry.getVolume().intValue());
    // A full request, carrying only the item bits, is sent when lastStamp equals 33 or when fewer
    // than 5 dividends are held.
    if ((lastStamp == 33) || (entry.detailsHolder.getHistoricDividends().getDividends().size() < 5))
    {
      writer.writeBits(8, getItemBits());
      return true;
    }
    // A zero in the item-bits slot marks a range request, which is followed by the start and end
    // stamps.
    writer.writeBits(8, 0);
    int stamp = nextDay(lastStamp);
    // Masking with 0xFE00 keeps bits 9 and up. Adding 415 (0x19F) then sets bits 5-8 to 12 and
    // bits 0-4 to 31. Example: lastStamp 0x3A45 gives 0x3A00 + 0x19F = 0x3B9F.
    int lastStamp2 = (lastStamp & 0xFE00) + 384 + 31;
    int target = getPeriodCount(entry);
    // The end is raised to getPeriodCount(entry) when that value is larger, so the range never
    // ends before it.
    if (lastStamp2 < target) {
      lastStamp2 = target;
    }
    writer.writeBits(16, stamp);
    writer.writeBits(16, lastStamp2);
    return true;
  }
}
