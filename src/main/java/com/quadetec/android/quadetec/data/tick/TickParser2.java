/*
 * Decodes tick frames into the time-ordered bar series (syncItems) and the latest-quote fields of
 * a StockRecord. When lowerBound is not bRT, the frame carries a batch keyed by a portfolio key
 * string: the series and its counters are reset, then each length-prefixed record is parsed as a
 * trade tick (type 3) or an index tick (type 4). bRT frames carry one tick for the entry whose id
 * is frame.flags, and upperBound chooses the parser. Both parsers insert or reuse a bar through
 * upsertEntry, thin old bars with pruneSeries once countB reaches 200, and finish with applyQuote;
 * listeners are notified when frame.step is 0.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TickParser2 implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frame)
  {
    DecimalReader reader = new DecimalReader(frame.payload, 8 * frame.firstIndex);
    PortfolioEntry entry;
    if (frame.lowerBound.intValue() != MessageType.bRT.ordinal())
    {
      // The batch path finds the entry by its key string; an unknown key drops the frame without
      // any notification.
      String str = reader.readPrefixedUtf8();
      entry = StockRecord.findByPortfolioKey(str);
      if (entry == null)
        return;
      StockRecord stockRecord = entry.quoteHolder;
      char c = (char)reader.readBits(8);
      Log.d("NewTick", "lpcb tick queryMethod = " + c);
      int i = reader.readBits(32);
      Log.d("NewTick", "lpcb tick   count = " + i);
      // An empty batch returns before the reset below, so the existing series is kept and no event
      // is sent.
      if (i == 0)
        return;
      // A single record type applies to every record in the batch; types other than 3 and 4 are
      // skipped whole.
      int j = reader.readBits(8);
      // The state is reset before refilling, so the batch replaces the series instead of merging
      // into it, and countB starts again below the 200-update pruning threshold.
      stockRecord.syncItems.clear();
      StockRecord.activeList = null;
      stockRecord.pendingFlag = false;
      stockRecord.countB = 0;
      for (int k = 0; k < i; k++)
      {
        // m is the record length in bytes and n is the record's starting bit position; with n =
        // 640 and m = 20 the next record starts at bit 800, however many bits the parser consumed.
        int m = reader.readBits(8);
        int n = reader.position;
        switch (j)
        {
        case 3:
          parseTradeTick(reader, stockRecord, null, frame.lowerBound, c);
          break;
        case 4:
          parseIndexTick(reader, stockRecord, null, frame.lowerBound, c);
          break;
        default:
          break;
        }
        // jump to the next record using its declared byte length
        reader.position = (n + m * 8);
      }
    }
    else
    {
      // The realtime path finds the entry by its numeric id; unknown ids with upperBound 3 are
      // passed to quoteListenerY when one is set.
      entry = StockRecord.findById(frame.flags);
      if (entry == null)
      {
        if ((frame.lowerBound.intValue() == MessageType.bRT.ordinal()) && (frame.upperBound.intValue() == 3) && (StockRecord.quoteListenerY != null))
          StockRecord.quoteListenerY.handle(frame);
        return;
      }
      Log.d("NewTick", "xxx lpcb tick   pi = " + entry.getDisplayName() + "  msgType = " + frame.lowerBound + "  cmdType = " + frame.upperBound);
      // Entries whose flag maps to no market are ignored without notification.
      if (MarketInfo.findMarket(entry.getFlag()) == null)
        return;
      StockRecord stockRecord = entry.quoteHolder;
      // Realtime ticks pass the entry key, so the series is updated only when that key has
      // portfolio membership, and every stored tick adds to countB.
      switch (frame.upperBound)
      {
      default:
        break;
      case 3:
        parseTradeTick(reader, stockRecord, entry.getKey(), frame.lowerBound, (char)0);
        break;
      case 4:
        parseIndexTick(reader, stockRecord, entry.getKey(), frame.lowerBound, (char)0);
      }
    }
    if (frame.step == 0)
      StockRecord.notifyItemEvent(entry, frame);
  }

  /**
   * Applies a tick only when its time is greater than timeValue, so repeated or older ticks change
   * nothing. It sets the last price, trade count and volume, and fills prevHigh while it is still
   * zero. It widens bidHigh and askLow to cover the price (an askLow of zero counts as unset), and
   * it replaces both limits only when at least one of them is nonzero. Example: askLow 0, bidHigh
   * 10.2 and price 10.5 give askLow 10.5 and bidHigh 10.5.
   */
  private void applyQuote(StockRecord stockRecord, int unused, int time, double price, double limitUp, double limitDown, long tradeCount, long volumeTotal, boolean resetStatus)
  {
    if (stockRecord.timeValue < time)
    {
      if (stockRecord.timeValue < time)
        stockRecord.tradeCount = tradeCount;
      if (resetStatus)
        stockRecord.statusCode = 0;
      stockRecord.timeValue = time;
      stockRecord.closePrice = (float)price;
      Log.d("ss", "zero       closePrice = " + stockRecord.closePrice);
      stockRecord.volumeTotal = volumeTotal;
      if (stockRecord.prevHigh == 0.0F)
        stockRecord.prevHigh = (float)price;
      if (stockRecord.bidHigh < price)
        stockRecord.bidHigh = (float)price;
      if ((stockRecord.askLow > price) || (stockRecord.askLow == 0.0F))
        stockRecord.askLow = (float)price;
      if ((limitUp != 0.0D) || (limitDown != 0.0D))
      {
        stockRecord.limitUp = (float)limitUp;
        stockRecord.limitDown = (float)limitDown;
      }
    }
  }

  /**
   * Compares two times after integer division by 6000 and returns "G", "L" or "E"; e.g. 360050 and
   * 365999 both give 60 and compare "E", while 366000 gives 61 and compares "G" against them.
   */
  private String compareMinutes(int time, int otherTime)
  {
    if (time / 100 / 60 > otherTime / 100 / 60)
      return "G";
    if (time / 100 / 60 < otherTime / 100 / 60)
      return "L";
    return "E";
  }

  /**
   * Decodes an index tick into the record's IndexData after setting the type to MarketIndex. A
   * 16-bit mask selects the groups that follow: bit 0 time and price, bit 1 a value kept in
   * extraLong, bit 2 total volume, bit 3 high, low, close and two volumes, bit 4 three quantities
   * narrowed to short, bit 5 two more quantities. Absent IndexData fields keep their values, while
   * time, price and the extraLong value default to 0.
   */
  private void parseIndexTick(DecimalReader reader, StockRecord record, String portfolioKey, Integer messageType, char queryMethod)
  {
    record.setTypeData(ProductType.MarketIndex);
    IndexData indexData = (IndexData)record.dataObjectB;
    int i = reader.readBits(16);
    int j = 0;
    float f = 0.0F;
    long l2 = 0L;
    if (1 == (i & 0x1))
    {
      j = reader.readBits(32);
      f = (float)reader.readDoubleVariant();
    }
    if (1 == ((i & 0x2) >> 1))
      l2 = (long)reader.readDoubleVariant();
    if (1 == ((i & 0x4) >> 2))
      indexData.totalVolume = (long)reader.readDoubleVariant();
    if (1 == ((i & 0x8) >> 3))
    {
      indexData.high = (float)reader.readDoubleVariant();
      indexData.low = (float)reader.readDoubleVariant();
      indexData.close = (float)reader.readDoubleVariant();
      indexData.bidVolume = (long)reader.readDoubleVariant();
      indexData.askVolume = (long)reader.readDoubleVariant();
    }
    if (1 == ((i & 0x10) >> 4))
    {
      indexData.bidQty = (short)(int)reader.readDoubleVariant();
      indexData.askQty = (short)(int)reader.readDoubleVariant();
      indexData.lastQty = (short)(int)reader.readDoubleVariant();
    }
    if (1 == ((i & 0x20) >> 5))
    {
      indexData.highQty = (short)(int)reader.readDoubleVariant();
      indexData.lowQty = (short)(int)reader.readDoubleVariant();
    }
    // The difference from the previous value becomes the trade count passed to applyQuote; e.g.
    // extraLong 1000 and l2 1250 give 250, and extraLong becomes 1250. Without bit 1, l2 is 0, so
    // the difference is negative and extraLong is set to 0.
    long l3 = l2 - record.extraLong;
    record.extraLong = l2;
    double d;
    // Batch records (null key) always update the series; realtime ones do so only when
    // countPortfolioMembership for the key is above zero.
    if ((portfolioKey == null) || (PortfolioManager.countPortfolioMembership(portfolioKey) > 0))
    {
      // If a bar already exists at this time, upsertEntry returns it and setValues overwrites it
      // in place; otherwise the new bar is inserted in time order.
      upsertEntry(record.syncItems, StockRecord.packedToHundredths(j), new PriceBar(), f).setValues(StockRecord.packedToHundredths(j), f, l2, 0L);
      // Once countB reaches 200, the bar at index size − 201 becomes the pruning cutoff; with 250
      // bars that index is 49. Its time is stored in countA and pendingFlag is set.
      if (record.countB >= 200)
      {
        int k = record.syncItems.size() - 1 - 200;
        if (k > 0)
        {
          record.countA = record.syncItems.get(k).getPacked();
          pruneSeries(record.syncItems, record.countA);
          record.pendingFlag = true;
        }
      }
      // In bSecurities responses, pageIndex (query method 'A') or pageCount ('B') is raised to the
      // largest time seen; bRT ticks count toward the pruning threshold instead.
      if (messageType.intValue() == MessageType.bSecurities.ordinal())
      {
        if ((queryMethod == 'A') && (record.pageIndex < j))
          record.pageIndex = j;
        else if ((queryMethod == 'B') && (record.pageCount < j))
          record.pageCount = j;
      }
      else if (messageType.intValue() == MessageType.bRT.ordinal())
        record.countB = (1 + record.countB);
      StockRecord stockRecord = record;
      // shortSlot counts stored bars, and because of the short cast it wraps past 32767.
      stockRecord.shortSlot = (short)(1 + record.shortSlot);
    }
    // Index ticks pass zero limits, which applyQuote treats as no limit update, and they never
    // reset statusCode.
    d = 0.0D;
    double d1 = 0.0D;
    boolean bool = false;
    applyQuote(record, 0, j, f, d, d1, l3, l2, bool);
  }

  // Inserts the bar in time order, or returns the bar already stored for that time
  private PriceBar upsertEntry(List series, int packed, PriceBar bar, float price)
  {
    // The series lock is held across the whole rebuild. activeList is cleared whenever it refers
    // to this series, even when an existing bar is returned.
    synchronized (series)
    {
      if (StockRecord.activeList == series)
        StockRecord.activeList = null;
      // Bars earlier than the new time are copied to merged; at the first later bar the new one is
      // added and the loop stops, and an equal time returns the stored bar without changing the
      // list. Example: times 100, 200 and 300 with 250 give 100, 200, 250, 300; with 400 the loop
      // ends with k == m and the bar is appended. The result is copied back into the same list
      // object.
      int k = 0;
      int m = series.size();
      List merged = Collections.synchronizedList(new ArrayList());
      if (m != 0)
      {
        while (k < m)
        {
          if (((PriceBar)series.get(k)).getPacked() > packed)
          {
            merged.add(bar);
            break;
          }
          if (((PriceBar)series.get(k)).getPacked() < packed)
          {
            merged.add((PriceBar)series.get(k));
            k++;
            continue;
          }
          if (((PriceBar)series.get(k)).getPacked() == packed)
          {
            bar = (PriceBar)series.get(k);
            return bar;
          }
        }
        if (k == m)
          merged.add(bar);
        else
          for (int n = k; n < m; n++)
            merged.add((PriceBar)series.get(n));
        series.clear();
        series.addAll(merged);
        return bar;
      }
      series.add(bar);
      return bar;
    }
  }

  /**
   * Decodes a trade tick: a 16-bit field mask, a 32-bit time that is always present, and an 8-bit
   * flag byte. Flag bits 0 and 1 set levelFlag and stateFlag. Bit 2 sets alertFlag; when bit 2 is
   * clear while alertFlag or priceFlag is 1, those flags and stopFlag are cleared and dataObjectA
   * gets a fresh TickList.
   */
  private void parseTradeTick(DecimalReader reader, StockRecord stockRecord, String portfolioKey, Integer messageType, char queryMethod)
  {
    int i = reader.readBits(16);
    int j = reader.readBits(32);
    int k = reader.readBits(8);
    if (1 == (k & 0x1))
      stockRecord.levelFlag = 1;
    else
      stockRecord.levelFlag = 0;
    if (1 == ((k & 0x2) >> 1))
      stockRecord.stateFlag = 1;
    else
      stockRecord.stateFlag = 0;
    if (1 == ((k & 0x4) >> 2))
      stockRecord.alertFlag = 1;
    else if ((stockRecord.alertFlag == 1) || (stockRecord.priceFlag == 1))
    {
      stockRecord.alertFlag = 0;
      stockRecord.priceFlag = 0;
      stockRecord.stopFlag = 0;
      stockRecord.dataObjectA = new TickList();
    }
    float f = 0.0F;
    double d1 = 0.0D;
    double d2 = 0.0D;
    long l1 = 0L;
    long l2 = 0L;
    long l3 = 0L;
    long l4 = 0L;
    // Mask bits: 0 price, 1 volume total, 2 trade count, 3 two limit prices (rounded through
    // float), 4 two further longs; absent fields stay 0.
    if (1 == (i & 0x1))
      f = (float)reader.readDoubleVariant();
    if (1 == ((i & 0x2) >> 1))
      l2 = (long)reader.readDoubleVariant();
    if (1 == ((i & 0x4) >> 2))
      l1 = (long)reader.readDoubleVariant();
    if (1 == ((i & 0x8) >> 3))
    {
      d1 = (float)reader.readDoubleVariant();
      d2 = (float)reader.readDoubleVariant();
    }
    if (1 == ((i & 0x10) >> 4))
    {
      l3 = (long)reader.readDoubleVariant();
      l4 = (long)reader.readDoubleVariant();
    }
    // The series handling is the same as for index ticks, but the bar is a PriceTick filled with
    // every decoded field.
    if ((portfolioKey == null) || (PortfolioManager.countPortfolioMembership(portfolioKey) > 0))
    {
      ((PriceTick)upsertEntry(stockRecord.syncItems, StockRecord.packedToHundredths(j), new PriceTick(), f)).updatePreciseTick(StockRecord.packedToHundredths(j), f, d1, d2, l1, l2, l3, l4);
      if (stockRecord.countB >= 200)
      {
        int m = stockRecord.syncItems.size() - 1 - 200;
        if (m > 0)
        {
          stockRecord.countA = stockRecord.syncItems.get(m).getPacked();
          pruneSeries(stockRecord.syncItems, stockRecord.countA);
          stockRecord.pendingFlag = true;
        }
      }
      if (messageType.intValue() == MessageType.bSecurities.ordinal())
      {
        if ((queryMethod == 'A') && (stockRecord.pageIndex < j))
          stockRecord.pageIndex = j;
        else if ((queryMethod == 'B') && (stockRecord.pageCount < j))
          stockRecord.pageCount = j;
      }
      else if (messageType.intValue() == MessageType.bRT.ordinal())
        stockRecord.countB = (1 + stockRecord.countB);
      stockRecord.shortSlot = (short)(1 + stockRecord.shortSlot);
    }
    // The decoded limits are passed on, so a pair with at least one nonzero value replaces limitUp
    // and limitDown; statusCode is not reset.
    applyQuote(stockRecord, 0, j, f, d1, d2, l1, l2, false);
  }

  // Thins out bars that fall in the same minute just before the cutoff time
  private void pruneSeries(List series, int packed)
  {
    // Relies on the cutoff being the time of a bar in the series, as both callers pass, so index i
    // below is that bar. i counts the earlier bars, and m counts how many of those directly before
    // it fall in the cutoff's 6000-unit block according to compareMinutes.
    int m = 0;
    synchronized (series)
    {
      int i = 0;
      for (int j = 0; j < series.size(); j++)
        if (((PriceBar)series.get(j)).getPacked() < packed)
          i++;
      int k = i;
      while ((k - 1 >= 0) && (compareMinutes(((PriceBar)series.get(k - 1)).getPacked(), packed).equals("E")))
      {
        k--;
        m++;
      }
      // f is the cutoff bar's price; the up to three same-block bars before it are compared with f
      // and with each other.
      float f = ((PriceBar)series.get(i)).getPrice();
      if (m != 0)
      {
        // A single neighbour is dropped only if its price equals f.
        if (m == 1)
        {
          if (((PriceBar)series.get(i - 1)).getPrice() == f)
            series.remove(i - 1);
        }
        else if (m == 2)
        {
          // With two neighbours, i-1 is removed if it equals f. Otherwise, when i-2 differs from f
          // and both lie on the same side of f, i-1 is removed if it is the less extreme of the
          // pair. Example: f 10, i-2 at 12 and i-1 at 11 remove i-1 and keep 12.
          if (((PriceBar)series.get(i - 1)).getPrice() == f)
            series.remove(i - 1);
          else if (((PriceBar)series.get(i - 2)).getPrice() != f)
          {
            if ((((PriceBar)series.get(i - 1)).getPrice() > f) && (((PriceBar)series.get(i - 2)).getPrice() > f))
            {
              if ((!(((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())) && (((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice()))
                series.remove(i - 1);
            }
            else if ((((PriceBar)series.get(i - 1)).getPrice() < f) && (((PriceBar)series.get(i - 2)).getPrice() < f) && (!(((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice())) && (((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()))
              series.remove(i - 1);
          }
        }
        else if (m == 3)
        {
          // With three neighbours, i-1 is removed if it equals f; otherwise nothing is removed
          // unless i-3 differs from f and all three lie on one side of f.
          if (((PriceBar)series.get(i - 1)).getPrice() == f)
            series.remove(i - 1);
          else if (((PriceBar)series.get(i - 3)).getPrice() != f)
          {
            // All above f: i-1 is removed when it is the lowest, or when i-1 and i-2 are both
            // above i-3 but i-1 is not above both. When i-2 is the lowest, i-2 is removed if i-1
            // is the highest, or both go if i-3 is the highest; i-1 is removed first so that i-2
            // still names the same bar.
            if ((((PriceBar)series.get(i - 1)).getPrice() > f) && (((PriceBar)series.get(i - 2)).getPrice() > f) && (((PriceBar)series.get(i - 3)).getPrice() > f))
            {
              if ((((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 3)).getPrice()) && (((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice()))
                series.remove(i - 1);
              else if ((((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice()) && (((PriceBar)series.get(i - 2)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice()))
              {
                if ((!(((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())) || (!(((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice())))
                  series.remove(i - 1);
              }
              else if ((((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()))
              {
                if ((((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice()))
                  series.remove(i - 2);
                else if ((((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 1)).getPrice()) && (((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()))
                {
                  series.remove(i - 1);
                  series.remove(i - 2);
                }
              }
            }
            else if ((((PriceBar)series.get(i - 1)).getPrice() < f) && (((PriceBar)series.get(i - 2)).getPrice() < f) && (((PriceBar)series.get(i - 3)).getPrice() < f))
            {
              // All below f: i-1 is removed when it is the highest, or when i-3 is the highest and
              // i-1 is above i-2. When i-2 is the highest, both i-1 and i-2 go if i-3 is the
              // lowest, again removing the higher index first.
              if ((((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice()))
                series.remove(i - 1);
              else if ((((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 3)).getPrice()) && (((PriceBar)series.get(i - 2)).getPrice() < ((PriceBar)series.get(i - 3)).getPrice()))
              {
                if (((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())
                  series.remove(i - 1);
              }
              else if ((((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice()))
              {
                if ((((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice()))
                  series.remove(i - 2);
                else if ((((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 1)).getPrice()) && (((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice()))
                {
                  series.remove(i - 1);
                  series.remove(i - 2);
                }
              }
              else if (((((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 3)).getPrice())) || ((((PriceBar)series.get(i - 1)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice()) && (((PriceBar)series.get(i - 1)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice())))
                series.remove(i - 1);
              else if (((!(((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 1)).getPrice())) || (!(((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())))
                  && ((!(((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 1)).getPrice())) || (!(((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice())))
                  && ((!(((PriceBar)series.get(i - 1)).getPrice() > f)) || (!(((PriceBar)series.get(i - 2)).getPrice() < f)))
                  && ((!(((PriceBar)series.get(i - 1)).getPrice() < f)) || (!(((PriceBar)series.get(i - 2)).getPrice() > f)))
                  && (((PriceBar)series.get(i - 2)).getPrice() != f))
              {
                series.remove(i - 1);
                series.remove(i - 2);
              }
            }
            else if (m == 4)
            {
              if ((((PriceBar)series.get(i - 1)).getPrice() < f) && (((PriceBar)series.get(i - 2)).getPrice() < f) && (((PriceBar)series.get(i - 3)).getPrice() < f) && (((PriceBar)series.get(i - 4)).getPrice() < f))
              {
                if (((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())
                {
                  series.remove(i - 1);
                  series.remove(i - 3);
                }
                else if (((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice())
                {
                  series.remove(i - 1);
                  series.remove(i - 2);
                }
              }
              else if ((((PriceBar)series.get(i - 1)).getPrice() > f) && (((PriceBar)series.get(i - 2)).getPrice() > f) && (((PriceBar)series.get(i - 3)).getPrice() > f) && (((PriceBar)series.get(i - 4)).getPrice() > f))
              {
                if (((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice())
                {
                  series.remove(i - 1);
                  series.remove(i - 3);
                }
                else if (((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())
                {
                  series.remove(i - 1);
                  series.remove(i - 2);
                }
              }
              else if (((PriceBar)series.get(i - 3)).getPrice() == f)
              {
                if (((PriceBar)series.get(i - 3)).getPrice() > ((PriceBar)series.get(i - 2)).getPrice())
                  series.remove(i - 1);
                else if (((PriceBar)series.get(i - 3)).getPrice() < ((PriceBar)series.get(i - 2)).getPrice())
                  series.remove(i - 1);
              }
              else if (((PriceBar)series.get(i - 2)).getPrice() == f)
              {
                if (((PriceBar)series.get(i - 2)).getPrice() > ((PriceBar)series.get(i - 3)).getPrice())
                {
                  series.remove(i);
                  series.remove(i - 1);
                }
                else if (((PriceBar)series.get(i - 2)).getPrice() < ((PriceBar)series.get(i - 3)).getPrice())
                {
                  series.remove(i);
                  series.remove(i - 1);
                }
              }
              else if ((((PriceBar)series.get(i - 2)).getPrice() != f) && (((PriceBar)series.get(i - 3)).getPrice() != f))
                series.remove(i - 1);
            }
          }
        }
      }
      return;
    }
  }
}
