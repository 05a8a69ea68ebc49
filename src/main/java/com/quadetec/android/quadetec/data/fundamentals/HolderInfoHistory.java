/*
 * Single-row holder-info table (code 27, cached and prefetched) whose HolderInfoEntry list comes
 * from HolderListBase. parseRow reads an 8-bit entry count, a 16-bit key and a skipped 16-bit
 * field, then captures the nested block. The count is put back in front of the block, so the
 * stored bytes begin with it. write requests entries by volume, entry size 20 and the last stamp.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import java.util.List;

public class HolderInfoHistory
  extends HolderListBase
{
  public List<HolderInfoEntry> getHolders()
  {
    return getItems();
  }
  
  HolderInfoHistory() {}
  
  @Override
  DataTable getTableType()
  {
    return DataTable.HOLDER_INFO;
  }
  
  @Override
  String getTableName()
  {
    return "holder_info";
  }
  
  @Override
  int getCode()
  {
    return 27;
  }
  
  int getEntrySize()
  {
    return 20;
  }
  
  @Override
  HolderEntryBase createEntry()
  {
    return new HolderInfoEntry();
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
  RowData parseRow(DecimalReader reader, PortfolioEntry entry)
  {
    int length = reader.readBits(8);
    // A count of zero means there are no entries, so no row is produced.
    if (length == 0) {
      return null;
    }
    RowData row = new RowData();
    row.key = reader.readBits(16);
    // The 16 bits after the key are read past and not stored.
    reader.skipBits(16);
    byte[] data = reader.readNested(new HolderInfoBlockReader(length));
    // The block is copied in after one leading count byte. Example: length 3 and a 40-byte block
    // give a 41-byte array whose first byte is 3. Counts above 127 turn negative when cast to a
    // byte.
    row.data = new byte[data.length + 1];
    row.data[0] = ((byte)length);
    System.arraycopy(data, 0, row.data, 1, data.length);
    return row;
  }
  
  @Override
  boolean write(BitWriter writer, PortfolioEntry entry, int lastStamp)
  {
    writer.writeBits(32, entry.getVolume().intValue());
    // The size is followed straight by the stamp, without the two zero fields that the transfer
    // tables send.
    writer.writeBits(8, getEntrySize());
    writer.writeBits(16, lastStamp);
    return true;
  }
}
