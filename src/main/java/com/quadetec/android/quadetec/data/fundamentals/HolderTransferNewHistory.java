/*
 * Single-row table for the newer holder-transfer format (code 34, cached and prefetched), built
 * like HolderTransferHistory but with HolderTransferNewEntry items. parseRow stores the whole
 * nested block, keyed by the entry's quote date value, or by 33 when that value is zero. It drops
 * any response whose first byte is zero. dispatch empties the cached table through a
 * TradeDatabaseQuery that it then closes. write sends the volume, entry size 10, two zero 16-bit
 * fields and the last stamp.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import java.util.List;

public class HolderTransferNewHistory
  extends HolderListBase
{
  /**
   * One stateless reader is shared by every instance to walk the nested block.
   */
  private static final EventListener newTransferReader = new HolderTransferNewReader();
  
  public List<HolderTransferNewEntry> getHolders()
  {
    return getItems();
  }
  
  HolderTransferNewHistory() {}
  
  @Override
  DataTable getTableType()
  {
    return DataTable.HOLDER_TRANSFER_New;
  }
  
  @Override
  String getTableName()
  {
    return "holder_transfer_new";
  }
  
  @Override
  int getCode()
  {
    return 34;
  }
  
  int getEntrySize()
  {
    return 10;
  }
  
  @Override
  HolderEntryBase createEntry()
  {
    return new HolderTransferNewEntry();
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
    // The reader steps over each length-prefixed record, so the whole block comes back as one byte
    // array that is stored unparsed.
    byte[] row = reader.readNested(newTransferReader);
    if (row[0] == 0) {
      return null;
    }
    RowData r = new RowData();
    // The key comes from the entry's quote date value, not from the payload.
    r.key = resolveEntryKey(entry);
    r.data = row;
    return r;
  }
  
  private int resolveEntryKey(PortfolioEntry entry)
  {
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
    // Two 16-bit zeros come before the last stamp, as in HolderTransferHistory.write.
    writer.writeBits(16, 0);
    writer.writeBits(16, 0);
    writer.writeBits(16, lastStamp);
    return true;
  }
}
