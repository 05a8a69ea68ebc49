/*
 * Holds one broker buy/sell table for a chosen side and minute interval, decoded into a reusable
 * array of BrokerEntry objects. load runs a database query only when the database, side or period
 * differ from what was last loaded, decodes the row through decode, and only then records what it
 * loaded. Table naming, isLoadedFrom and write use defaultSide and defaultPeriod, not the last
 * loaded pair.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BrokerBuySell extends SingleRowBase
{
  /**
   * Number of valid entries, stored as a byte and read unsigned with & 0xFF, so it covers 0 to
   * 255; slots past it hold stale data.
   */
  private byte count;
  private BrokerEntry[] entries = {};

  BrokerBuySell()
  {
  }

  /**
   * When the array is longer than count, only the first count entries come back; for example, 10
   * slots with count 3 give a 3-item view.
   */
  public List getEntries()
  {
    return entries.length == (count & 0xFF) ? Arrays.asList(entries) :
      Arrays.asList(entries).subList(0, count & 0xFF);
  }

  /**
   * The array only ever grows. A smaller length keeps the old array and just lowers count. On
   * growth, every slot gets a fresh BrokerEntry.
   */
  private void resize(int length)
  {
    if (entries.length < length) {
      BrokerEntry[] expanded = new BrokerEntry[length];
      for (int i = 0; i < length; i++)
        expanded[i] = new BrokerEntry();
      entries = expanded;
    }
    count = (byte) length;
  }

  @Override
  void reset()
  {
    count = 0;
  }

  private BrokerSide side;
  BrokerSide defaultSide = BrokerSide.BUY;
  private MinuteInterval period;
  MinuteInterval defaultPeriod = MinuteInterval.ONE;

  @Override
  DataTable getTableType()
  {
    return DataTable.BROKER_BUY_SELL;
  }

  @Override
  int getCode()
  {
    return 30;
  }

  // Reloads only when the database, side or period differ from what is loaded.
  void load(DatabaseManager db, BrokerSide side,
            MinuteInterval period)
  {
    if (source != db || this.side != side || this.period != period) {
      synchronized (lock) {
        TradeDatabaseQuery dbq = new TradeDatabaseQuery(DatabaseManager.context,
          db, isCacheable());
        try {
          Cursor cursor = dbq.queryRecords(buildKey(side, period));
          if (cursor != null) {
            try {
              load(cursor);
            } finally {
              cursor.close();
            }
            // State is set only after a non-null cursor has been decoded, so a null cursor leaves
            // the old values and the next call queries again.
            source = db;
            this.side = side;
            this.period = period;
          }
        } finally {
          dbq.close();
        }
      }
    }
  }

  @Override
  void decode(DecimalReader reader)
  {
    resize(reader.readBits(8));
    for (int i = 0; i < (count & 0xFF); i++)
      entries[i].read(reader);
  }

  String buildKey(BrokerSide side, MinuteInterval period)
  {
    // For example, BUY with FIVE gives "broker_b5", and ZERO appends 0.
    return "broker_" + side.getCode() + period.getMinutes();
  }

  @Override
  Collection getCacheKeys()
  {
    // One key for each side and interval pair, so 6 × 5 = 30 keys.
    List keys = new ArrayList();
    for (BrokerSide side : BrokerSide.values()) {
      for (MinuteInterval period : MinuteInterval.values()) {
        keys.add(buildKey(side, period));
      }
    }
    return keys;
  }

  @Override
  String getTableName()
  {
    return buildKey(defaultSide, defaultPeriod);
  }

  @Override
  boolean isLoadedFrom(DatabaseManager db)
  {
    return source == db && side == defaultSide && period == defaultPeriod;
  }

  private static final EventListener skipper = new BrokerRecordSkipper();

  @Override
  int getVersion()
  {
    return -1;
  }

  @Override
  boolean isCacheable()
  {
    return false;
  }

  @Override
  boolean isPrefetch()
  {
    return false;
  }

  @Override
  RowData parseRow(DecimalReader reader, PortfolioEntry entry)
  {
    RowData rowData = new RowData();
    rowData.key = reader.readBits(16);
    rowData.data = reader.readNested(skipper);

    // A row whose first nested value is 0 yields null.
    return rowData.data[0] == 0 ? null : rowData;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry entry, int code)
  {
    int quoteCount = entry.quoteHolder.getCount();
    if (quoteCount == 0)
      return false;

    // Writes 72 bits: a 32-bit volume, a 16-bit quote count, then the period ordinal plus one (ONE
    // → 1), a constant 1 and the side ordinal (BUY → 0), each in 8 bits.
    writer.writeBits(32, entry.getVolume().intValue());
    writer.writeBits(16, quoteCount);
    writer.writeBits(8, defaultPeriod.ordinal() + 1);
    writer.writeBits(8, 1);
    writer.writeBits(8, defaultSide.ordinal());

    return true;
  }
}
