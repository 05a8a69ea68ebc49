/*
 * Single-row holder-transfer table (code 28, cached and prefetched) that holds HolderTransferEntry
 * items. parseRow captures the nested block walked by HolderTransferReader and stores it whole.
 * The row is keyed by the entry's quote date value. write sends the volume, entry size 10, two
 * zero 16-bit fields and the last stamp.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import java.util.List;

public class HolderTransferHistory
  extends HolderListBase
{
  private static final EventListener transferReader = new HolderTransferReader();
  
  public List<HolderTransferEntry> getHolders()
  {
    return getItems();
  }
  
  HolderTransferHistory() {}
  
  @Override
  DataTable getTableType()
  {
    return DataTable.HOLDER_TRANSFER;
  }
  
  @Override
  String getTableName()
  {
    return "holder_transfer";
  }
  
  @Override
  int getCode()
  {
    return 28;
  }
  
  int getEntrySize()
  {
    return 10;
  }
  
  @Override
  HolderEntryBase createEntry()
  {
    return new HolderTransferEntry();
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
    // Unlike the other tables, this one is emptied through the store's own database query.
    store.database.delete(getTableName(), null);
  }
  
  @Override
  RowData parseRow(DecimalReader reader, PortfolioEntry entry)
  {
    byte[] payload = reader.readNested(transferReader);
    // A payload whose first byte is zero produces no row.
    if (payload[0] == 0) {
      return null;
    }
    RowData row = new RowData();
    row.key = resolveEntryKey(entry);
    row.data = payload;
    return row;
  }
  
  private int resolveEntryKey(PortfolioEntry entry)
  {
    // A zero date value falls back to key 33; any other value is used unchanged.
    int id = entry.quoteHolder.getDateValue();
    if (id == 0) {
      return 33;
    }
    return id;
  }
  
  @Override
  boolean write(BitWriter writer, PortfolioEntry entry, int lastStamp)
  {
    writer.writeBits(32, entry.getVolume().intValue());
    writer.writeBits(8, getEntrySize());
    // Two 16-bit zeros come before the last stamp, unlike HolderInfoHistory.write, which sends the
    // stamp right after the size.
    writer.writeBits(16, 0);
    writer.writeBits(16, 0);
    writer.writeBits(16, lastStamp);
    return true;
  }
}
