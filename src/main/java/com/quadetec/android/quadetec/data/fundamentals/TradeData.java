/*
 * Base for the trade tables of one security. It decodes a time window and a list of value pairs
 * from the stream, loads the same from a database table named from its kind and key, and writes
 * the request that asks for them. Subclasses give the table kind, the code for a key and the set
 * of keys. The lpcb layout changes the data type, the identity field in the request, and an offset
 * on times, keys and sizes. parseRow uses a leading action byte to hand a linked row to the shared
 * one-day or accumulated instance.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class TradeData extends SingleRowBase
{
   /**
    * Replaced as a whole by decode and reset.
    */
   private List records = Collections.emptyList();
   private short fromTime;
   private short toTime;
   Object currentKey;
   /**
    * The key of the last successful load, compared by reference like source.
    */
   private Object lastKey;
   /**
    * Shared by all instances and passed to readNested for each linked row.
    */
   private static final EventListener recordSkipper = new TradeRecordSkipper();

   @Override
   boolean isPersistent()
   {
      // Only OneDayTrades instances report themselves as persistent.
      return this instanceof OneDayTrades;
   }

   @Override
   MessageType getDataType()
   {
      return Quadetec.isLpcbLayout() ? MessageType.bSecurities : MessageType.Securities;
   }

   @Override
   int getCode()
   {
      return 11;
   }

   public List getRecords()
   {
      return this.records;
   }

   public int getFromTime()
   {
      return this.fromTime;
   }

   public int getToTime()
   {
      return this.toTime;
   }

   @Override
   void reset()
   {
      this.records = Collections.emptyList();
      this.fromTime = 0;
      this.toTime = 0;
   }

   void query(DatabaseManager source, Object key)
   {
      // Reloads only when the source or key differs, by reference, from the last successful load.
      if(this.source != source || lastKey != key)
      {
         synchronized(lock)
         {
            // The query helper is closed in the finally block, whether loading returns or throws.
            TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, source, this.isCacheable());
            try
            {
               Cursor cursor = query.queryRecords(this.buildTableName(key));
               // A null cursor leaves source and lastKey as they were, so the next call tries
               // again.
               if(cursor != null)
               {
                  try
                  {
                     this.load(cursor);
                  }
                  finally
                  {
                     cursor.close();
                  }
                  // Recorded only after load returns, so a load that throws is retried on the next
                  // call.
                  this.source = source;
                  lastKey = key;
               }
            }
            finally
            {
               query.close();
            }
         
         }
      }
   
   }

   @Override
   void decode(DecimalReader reader)
   {
      if(Quadetec.isLpcbLayout())
      {
         // Non-zero times carry a 20480 offset in this layout
         this.fromTime = (short)reader.readBits(16);
         this.toTime = (short)reader.readBits(16);
         if(this.fromTime != 0)
         {
            this.fromTime = (short)(this.fromTime + 20480);
         }
      
         if(this.toTime != 0)
         {
            this.toTime = (short)(this.toTime + 20480);
         }
      
      }
      else
      {
         this.fromTime = (short)reader.readBits(16);
         this.toTime = (short)reader.readBits(16);
      }
      // A 16-bit count comes first, then that many FloatPair values, each built straight from the
      // reader.
      FloatPair[] trades = new FloatPair[reader.readBits(16)];
      for(int i = 0; i < trades.length; ++i)
      {
         trades[i] = new FloatPair(reader);
      }
   
      // A fixed-size list view over the decoded array.
      this.records = Arrays.asList(trades);
   }

   private String buildTableName(Object key)
   {
      // For example, kind 2 and key code 5 give trades_2_5.
      return (new StringBuilder("trades_")).append(this.getTableKind()).append("_").append(this.getKeyCode(key)).toString();
   }

   @Override
   String getTableName()
   {
      return this.buildTableName(this.currentKey);
   }

   @Override
   Collection getCacheKeys()
   {
      // One table name per key, in the order getKeys returns them.
      List names = new ArrayList();
      Object[] keys = this.getKeys();
      for(Object key : keys)
      {
         names.add(this.buildTableName(key));
      }
   
      return names;
   }

   @Override
   boolean isLoadedFrom(DatabaseManager source)
   {
      // Compares against the currently selected key, not the key last passed to query, both by
      // reference.
      return this.source == source && lastKey == this.currentKey;
   }

   @Override
   RowData parseRow(DecimalReader reader, PortfolioEntry entry)
   {
      // 0 goes to the shared one-day instance and 1 to the accumulated one; any other value gives
      // null with nothing more read.
      int action = reader.readBits(8);
      switch(action)
      {
      case 0:
         return DatabaseManager.oneDayTrades.readLinked(reader);
      case 1:
         return DatabaseManager.accumulatedTrades.readLinked(reader);
      }
   
      return null;
   }

   /**
    * Reads a row for this instance: a code byte that must match currentKey's code, a 16-bit key
    * and a nested block. It returns null when currentKey is unset or the code differs.
    */
   LinkedRow readLinked(DecimalReader reader)
   {
      if(this.currentKey != null)
      {
         int kind = reader.readBits(8);
         // On a mismatch it returns right after the code byte.
         if(kind != this.getKeyCode(this.currentKey))
         {
            return null;
         }
      
         LinkedRow linked = new LinkedRow();
         if(Quadetec.isLpcbLayout())
         {
            // In this layout a key of 10 becomes 20490, except for TODAY, which is forced to 0.
            linked.key = reader.readBits(16) + 20480;
            if(this.currentKey == TradeDay.TODAY)
            {
               linked.key = 0;
            }
         
         }
         else
         {
            linked.key = reader.readBits(16);
         }
         // The nested block is read with recordSkipper, and target ties the row back to this
         // instance.
         linked.data = reader.readNested(recordSkipper);
         linked.target = this;
         return linked;
      }
      else
      {
         return null;
      }
   
   }

   @Override
   boolean write(BitWriter writer, PortfolioEntry entry, int totalDays)
   {
      // The entry's quote count is the size sent; a count of 0 writes nothing and returns false.
      int size = entry.quoteHolder.getCount();
      if(size == 0)
      {
         return false;
      }
      else
      {
         if(Quadetec.isLpcbLayout())
         {
            // This layout identifies the security by a "code:exchange" string, for example "A:B";
            // the other layout sends a 32-bit volume instead.
            writer.writePrefixedString((new StringBuilder(String.valueOf(entry.getCode()))).append(":").append(entry.getExchange()).toString());
         }
         else
         {
            writer.writeBits(32, entry.getVolume().intValue());
         }
      
         writer.writeBits(8, this.getTableKind());
         writer.writeBits(8, this.getKeyCode(this.currentKey));
         if(Quadetec.isLpcbLayout())
         {
            // The offset is taken back off before sending, so a count of 20500 is sent as 20.
            size -= 20480;
            writer.writeBits(16, size);
         }
         else
         {
            writer.writeBits(16, size);
         }
      
         return true;
      }
   }

   abstract int getTableKind();

   abstract int getKeyCode(Object key);

   abstract Object[] getKeys();

}
