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

/**
 * Parses tick frames into a record's bar series and quote fields; real-time frames carry one tick,
 * other frames carry a counted batch.
 */
class TickParser2 implements ResponseHandler
{
  @Override
  public void handle(FrameInfo paramFrameInfo)
  {
    // The reader works in bits, so the frame's starting byte index is multiplied by 8.
    DecimalReader localDecimalReader = new DecimalReader(paramFrameInfo.payload, 8 * paramFrameInfo.firstIndex);
    PortfolioEntry localPortfolioEntry;
    // Non-real-time frames name the symbol in the payload; real-time frames identify it through
    // the frame flags instead.
    if (paramFrameInfo.lowerBound.intValue() != MessageType.bRT.ordinal())
    {
      String str = localDecimalReader.readPrefixedUtf8();
      localPortfolioEntry = StockRecord.findByPortfolioKey(str);
      if (localPortfolioEntry == null)
        return;
      StockRecord localStockRecord1 = localPortfolioEntry.quoteHolder;
      char c = (char)localDecimalReader.readBits(8);
      Log.d("NewTick", "lpcb tick queryMethod = " + c);
      int i = localDecimalReader.readBits(32);
      Log.d("NewTick", "lpcb tick   count = " + i);
      // An empty batch returns before the series is reset, so existing bars survive and nothing is
      // dispatched.
      if (i == 0)
        return;
      int j = localDecimalReader.readBits(8);
      // A batch replaces the series, so sync state and the real-time counter restart before the
      // records are read.
      localStockRecord1.syncItems.clear();
      StockRecord.activeList = null;
      localStockRecord1.pendingFlag = false;
      localStockRecord1.countB = 0;
      for (int k = 0; k < i; k++)
      {
        // Each record starts with its byte length, and the reader then skips by it. A record of 10
        // bytes moves the position 80 bits past the start, so unknown kinds and unread trailing
        // fields are stepped over.
        int m = localDecimalReader.readBits(8);
        int n = localDecimalReader.position;
        switch (j)
        {
        case 3:
          parseTradeTick(localDecimalReader, localStockRecord1, null, paramFrameInfo.lowerBound, c);
          break;
        case 4:
          parseIndexTick(localDecimalReader, localStockRecord1, null, paramFrameInfo.lowerBound, c);
          break;
        default:
          break;
        }
        // jump to the next record using its declared byte length
        localDecimalReader.position = (n + m * 8);
      }
    }
    else
    {
      // An unknown symbol on a real-time kind-3 frame is handed to quoteListenerY, if set, instead
      // of being dropped.
      localPortfolioEntry = StockRecord.findById(paramFrameInfo.flags);
      if (localPortfolioEntry == null)
      {
        if ((paramFrameInfo.lowerBound.intValue() == MessageType.bRT.ordinal()) && (paramFrameInfo.upperBound.intValue() == 3) && (StockRecord.quoteListenerY != null))
          StockRecord.quoteListenerY.handle(paramFrameInfo);
        return;
      }
      Log.d("NewTick", "xxx lpcb tick   pi = " + localPortfolioEntry.getDisplayName() + "  msgType = " + paramFrameInfo.lowerBound + "  cmdType = " + paramFrameInfo.upperBound);
      // Entries whose market is not found are ignored.
      if (MarketInfo.findMarket(localPortfolioEntry.getFlag()) == null)
        return;
      StockRecord localStockRecord2 = localPortfolioEntry.quoteHolder;
      switch (paramFrameInfo.upperBound)
      {
      default:
        break;
      case 3:
        parseTradeTick(localDecimalReader, localStockRecord2, localPortfolioEntry.getKey(), paramFrameInfo.lowerBound, (char)0);
        break;
      case 4:
        parseIndexTick(localDecimalReader, localStockRecord2, localPortfolioEntry.getKey(), paramFrameInfo.lowerBound, (char)0);
      }
    }
    // Listeners are notified only when the frame step is 0.
    if (paramFrameInfo.step == 0)
      StockRecord.notifyItemEvent(localPortfolioEntry, paramFrameInfo);
  }

  /**
   * Applies a tick to the quote only if it is newer than the stored time, so out-of-order or
   * repeated ticks leave the quote alone.
   */
  private void applyQuote(StockRecord paramStockRecord, int paramInt1, int paramInt2, double paramDouble1, double paramDouble2, double paramDouble3, long paramLong1, long paramLong2, boolean paramBoolean)
  {
    if (paramStockRecord.timeValue < paramInt2)
    {
      if (paramStockRecord.timeValue < paramInt2)
        paramStockRecord.tradeCount = paramLong1;
      if (paramBoolean)
        paramStockRecord.statusCode = 0;
      paramStockRecord.timeValue = paramInt2;
      paramStockRecord.closePrice = (float)paramDouble1;
      Log.d("ss", "zero       closePrice = " + paramStockRecord.closePrice);
      paramStockRecord.volumeTotal = paramLong2;
      // A zero prevHigh or askLow is treated as unset and takes the first price. bidHigh only
      // rises and askLow only falls after that.
      if (paramStockRecord.prevHigh == 0.0F)
        paramStockRecord.prevHigh = (float)paramDouble1;
      if (paramStockRecord.bidHigh < paramDouble1)
        paramStockRecord.bidHigh = (float)paramDouble1;
      if ((paramStockRecord.askLow > paramDouble1) || (paramStockRecord.askLow == 0.0F))
        paramStockRecord.askLow = (float)paramDouble1;
      // Limits are kept unless the tick carries at least one nonzero value.
      if ((paramDouble2 != 0.0D) || (paramDouble3 != 0.0D))
      {
        paramStockRecord.limitUp = (float)paramDouble2;
        paramStockRecord.limitDown = (float)paramDouble3;
      }
    }
  }

  /**
   * Compares two times at minute granularity: dividing by 100 and then by 60. For example, 360000
   * and 365999 both give 60 and compare as "E".
   */
  private String compareMinutes(int paramInt1, int paramInt2)
  {
    if (paramInt1 / 100 / 60 > paramInt2 / 100 / 60)
      return "G";
    if (paramInt1 / 100 / 60 < paramInt2 / 100 / 60)
      return "L";
    return "E";
  }

  /**
   * Index ticks use a 16-bit mask in which each set bit means its field group follows. Groups are
   * read in bit order, so the bit tests must keep that order.
   */
  private void parseIndexTick(DecimalReader paramDecimalReader, StockRecord paramStockRecord, String paramString, Integer paramInteger, char paramChar)
  {
    paramStockRecord.setTypeData(ProductType.MarketIndex);
    IndexData localIndexData = (IndexData)paramStockRecord.dataObjectB;
    int i = paramDecimalReader.readBits(16);
    int j = 0;
    float f = 0.0F;
    long l2 = 0L;
    if (1 == (i & 0x1))
    {
      j = paramDecimalReader.readBits(32);
      f = (float)paramDecimalReader.readDoubleVariant();
    }
    if (1 == ((i & 0x2) >> 1))
      l2 = (long)paramDecimalReader.readDoubleVariant();
    if (1 == ((i & 0x4) >> 2))
      localIndexData.totalVolume = (long)paramDecimalReader.readDoubleVariant();
    if (1 == ((i & 0x8) >> 3))
    {
      localIndexData.high = (float)paramDecimalReader.readDoubleVariant();
      localIndexData.low = (float)paramDecimalReader.readDoubleVariant();
      localIndexData.close = (float)paramDecimalReader.readDoubleVariant();
      localIndexData.bidVolume = (long)paramDecimalReader.readDoubleVariant();
      localIndexData.askVolume = (long)paramDecimalReader.readDoubleVariant();
    }
    if (1 == ((i & 0x10) >> 4))
    {
      localIndexData.bidQty = (short)(int)paramDecimalReader.readDoubleVariant();
      localIndexData.askQty = (short)(int)paramDecimalReader.readDoubleVariant();
      localIndexData.lastQty = (short)(int)paramDecimalReader.readDoubleVariant();
    }
    if (1 == ((i & 0x20) >> 5))
    {
      localIndexData.highQty = (short)(int)paramDecimalReader.readDoubleVariant();
      localIndexData.lowQty = (short)(int)paramDecimalReader.readDoubleVariant();
    }
    // The stored time is replaced after the delta is taken; the delta is passed to applyQuote as
    // the trade count.
    long l3 = l2 - paramStockRecord.extraLong;
    paramStockRecord.extraLong = l2;
    double d;
    // Bars are stored only for batch frames or for symbols that belong to at least one portfolio;
    // the quote is updated either way.
    if ((paramString == null) || (PortfolioManager.countPortfolioMembership(paramString) > 0))
    {
      upsertEntry(paramStockRecord.syncItems, StockRecord.packedToHundredths(j), new PriceBar(), f).setValues(StockRecord.packedToHundredths(j), f, l2, 0L);
      // After 200 real-time ticks the series is pruned at the bar 201 places before the last one,
      // and pendingFlag marks it as trimmed.
      if (paramStockRecord.countB >= 200)
      {
        int k = paramStockRecord.syncItems.size() - 1 - 200;
        if (k > 0)
        {
          paramStockRecord.countA = paramStockRecord.syncItems.get(k).getPacked();
          pruneSeries(paramStockRecord.syncItems, paramStockRecord.countA);
          paramStockRecord.pendingFlag = true;
        }
      }
      // In batch frames, the largest time seen is tracked per query method: 'A' updates pageIndex
      // and 'B' updates pageCount.
      if (paramInteger.intValue() == MessageType.bSecurities.ordinal())
      {
        if ((paramChar == 'A') && (paramStockRecord.pageIndex < j))
          paramStockRecord.pageIndex = j;
        else if ((paramChar == 'B') && (paramStockRecord.pageCount < j))
          paramStockRecord.pageCount = j;
      }
      else if (paramInteger.intValue() == MessageType.bRT.ordinal())
        paramStockRecord.countB = (1 + paramStockRecord.countB);
      StockRecord localStockRecord = paramStockRecord;
      localStockRecord.shortSlot = (short)(1 + paramStockRecord.shortSlot);
    }
    d = 0.0D;
    double d1 = 0.0D;
    boolean bool = false;
    applyQuote(paramStockRecord, 0, j, f, d, d1, l3, l2, bool);
  }

  // Inserts the bar in time order, or returns the bar already stored for that time
  private PriceBar upsertEntry(List paramList, int paramInt, PriceBar paramPriceBar, float paramFloat)
  {
    synchronized (paramList)
    {
      // Clears activeList when it points at this list, since the list is about to be rebuilt.
      if (StockRecord.activeList == paramList)
        StockRecord.activeList = null;
      int k = 0;
      int m = paramList.size();
      // The list is rebuilt in a copy and then swapped in under the lock. Returning the existing
      // bar on an equal key keeps keys unique.
      List localList = Collections.synchronizedList(new ArrayList());
      if (m != 0)
      {
        while (k < m)
        {
          if (((PriceBar)paramList.get(k)).getPacked() > paramInt)
          {
            localList.add(paramPriceBar);
            break;
          }
          if (((PriceBar)paramList.get(k)).getPacked() < paramInt)
          {
            localList.add((PriceBar)paramList.get(k));
            k++;
            continue;
          }
          if (((PriceBar)paramList.get(k)).getPacked() == paramInt)
          {
            paramPriceBar = (PriceBar)paramList.get(k);
            return paramPriceBar;
          }
        }
        if (k == m)
          localList.add(paramPriceBar);
        else
          for (int n = k; n < m; n++)
            localList.add((PriceBar)paramList.get(n));
        paramList.clear();
        paramList.addAll(localList);
        return paramPriceBar;
      }
      paramList.add(paramPriceBar);
      return paramPriceBar;
    }
  }

  /**
   * Trade ticks have a 16-bit field mask, a 32-bit time, and an 8-bit flag byte. Bit 2 of the flag
   * byte clear resets the alert state and the tick list.
   */
  private void parseTradeTick(DecimalReader paramDecimalReader, StockRecord paramStockRecord, String paramString, Integer paramInteger, char paramChar)
  {
    int i = paramDecimalReader.readBits(16);
    int j = paramDecimalReader.readBits(32);
    int k = paramDecimalReader.readBits(8);
    if (1 == (k & 0x1))
      paramStockRecord.levelFlag = 1;
    else
      paramStockRecord.levelFlag = 0;
    if (1 == ((k & 0x2) >> 1))
      paramStockRecord.stateFlag = 1;
    else
      paramStockRecord.stateFlag = 0;
    if (1 == ((k & 0x4) >> 2))
      paramStockRecord.alertFlag = 1;
    else if ((paramStockRecord.alertFlag == 1) || (paramStockRecord.priceFlag == 1))
    {
      paramStockRecord.alertFlag = 0;
      paramStockRecord.priceFlag = 0;
      paramStockRecord.stopFlag = 0;
      paramStockRecord.dataObjectA = new TickList();
    }
    float f = 0.0F;
    double d1 = 0.0D;
    double d2 = 0.0D;
    long l1 = 0L;
    long l2 = 0L;
    long l3 = 0L;
    long l4 = 0L;
    if (1 == (i & 0x1))
      f = (float)paramDecimalReader.readDoubleVariant();
    if (1 == ((i & 0x2) >> 1))
      l2 = (long)paramDecimalReader.readDoubleVariant();
    if (1 == ((i & 0x4) >> 2))
      l1 = (long)paramDecimalReader.readDoubleVariant();
    if (1 == ((i & 0x8) >> 3))
    {
      // These are narrowed to float before being stored as double, matching the precision of index
      // prices.
      d1 = (float)paramDecimalReader.readDoubleVariant();
      d2 = (float)paramDecimalReader.readDoubleVariant();
    }
    if (1 == ((i & 0x10) >> 4))
    {
      l3 = (long)paramDecimalReader.readDoubleVariant();
      l4 = (long)paramDecimalReader.readDoubleVariant();
    }
    if ((paramString == null) || (PortfolioManager.countPortfolioMembership(paramString) > 0))
    {
      ((PriceTick)upsertEntry(paramStockRecord.syncItems, StockRecord.packedToHundredths(j), new PriceTick(), f)).updatePreciseTick(StockRecord.packedToHundredths(j), f, d1, d2, l1, l2, l3, l4);
      if (paramStockRecord.countB >= 200)
      {
        int m = paramStockRecord.syncItems.size() - 1 - 200;
        if (m > 0)
        {
          paramStockRecord.countA = paramStockRecord.syncItems.get(m).getPacked();
          pruneSeries(paramStockRecord.syncItems, paramStockRecord.countA);
          paramStockRecord.pendingFlag = true;
        }
      }
      if (paramInteger.intValue() == MessageType.bSecurities.ordinal())
      {
        if ((paramChar == 'A') && (paramStockRecord.pageIndex < j))
          paramStockRecord.pageIndex = j;
        else if ((paramChar == 'B') && (paramStockRecord.pageCount < j))
          paramStockRecord.pageCount = j;
      }
      else if (paramInteger.intValue() == MessageType.bRT.ordinal())
        paramStockRecord.countB = (1 + paramStockRecord.countB);
      paramStockRecord.shortSlot = (short)(1 + paramStockRecord.shortSlot);
    }
    applyQuote(paramStockRecord, 0, j, f, d1, d2, l1, l2, false);
  }

  // Thins out bars that fall in the same minute just before the cutoff time
  private void pruneSeries(List paramList, int paramInt)
  {
    int m = 0;
    synchronized (paramList)
    {
      int i = 0;
      for (int j = 0; j < paramList.size(); j++)
        if (((PriceBar)paramList.get(j)).getPacked() < paramInt)
          i++;
      int k = i;
      while ((k - 1 >= 0) && (compareMinutes(((PriceBar)paramList.get(k - 1)).getPacked(), paramInt).equals("E")))
      {
        k--;
        m++;
      }
      // Index i is the first bar at or after the cutoff, so it must exist. Removals go from the
      // higher index to the lower so that the earlier indices stay valid.
      float f = ((PriceBar)paramList.get(i)).getPrice();
      if (m != 0)
      {
        if (m == 1)
        {
          if (((PriceBar)paramList.get(i - 1)).getPrice() == f)
            paramList.remove(i - 1);
        }
        else if (m == 2)
        {
          if (((PriceBar)paramList.get(i - 1)).getPrice() == f)
            paramList.remove(i - 1);
          else if (((PriceBar)paramList.get(i - 2)).getPrice() != f)
          {
            if ((((PriceBar)paramList.get(i - 1)).getPrice() > f) && (((PriceBar)paramList.get(i - 2)).getPrice() > f))
            {
              if ((!(((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())) && (((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice()))
                paramList.remove(i - 1);
            }
            else if ((((PriceBar)paramList.get(i - 1)).getPrice() < f) && (((PriceBar)paramList.get(i - 2)).getPrice() < f) && (!(((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice())) && (((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()))
              paramList.remove(i - 1);
          }
        }
        else if (m == 3)
        {
          if (((PriceBar)paramList.get(i - 1)).getPrice() == f)
            paramList.remove(i - 1);
          else if (((PriceBar)paramList.get(i - 3)).getPrice() != f)
          {
            if ((((PriceBar)paramList.get(i - 1)).getPrice() > f) && (((PriceBar)paramList.get(i - 2)).getPrice() > f) && (((PriceBar)paramList.get(i - 3)).getPrice() > f))
            {
              if ((((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 3)).getPrice()) && (((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice()))
                paramList.remove(i - 1);
              else if ((((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice()) && (((PriceBar)paramList.get(i - 2)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice()))
              {
                if ((!(((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())) || (!(((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice())))
                  paramList.remove(i - 1);
              }
              else if ((((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()))
              {
                if ((((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice()))
                  paramList.remove(i - 2);
                else if ((((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 1)).getPrice()) && (((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()))
                {
                  paramList.remove(i - 1);
                  paramList.remove(i - 2);
                }
              }
            }
            else if ((((PriceBar)paramList.get(i - 1)).getPrice() < f) && (((PriceBar)paramList.get(i - 2)).getPrice() < f) && (((PriceBar)paramList.get(i - 3)).getPrice() < f))
            {
              if ((((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice()))
                paramList.remove(i - 1);
              else if ((((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 3)).getPrice()) && (((PriceBar)paramList.get(i - 2)).getPrice() < ((PriceBar)paramList.get(i - 3)).getPrice()))
              {
                if (((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())
                  paramList.remove(i - 1);
              }
              else if ((((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice()))
              {
                if ((((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice()))
                  paramList.remove(i - 2);
                else if ((((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 1)).getPrice()) && (((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice()))
                {
                  paramList.remove(i - 1);
                  paramList.remove(i - 2);
                }
              }
              else if (((((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 3)).getPrice())) || ((((PriceBar)paramList.get(i - 1)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice()) && (((PriceBar)paramList.get(i - 1)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice())))
                paramList.remove(i - 1);
              else if (((!(((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 1)).getPrice())) || (!(((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())))
                  && ((!(((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 1)).getPrice())) || (!(((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice())))
                  && ((!(((PriceBar)paramList.get(i - 1)).getPrice() > f)) || (!(((PriceBar)paramList.get(i - 2)).getPrice() < f)))
                  && ((!(((PriceBar)paramList.get(i - 1)).getPrice() < f)) || (!(((PriceBar)paramList.get(i - 2)).getPrice() > f)))
                  && (((PriceBar)paramList.get(i - 2)).getPrice() != f))
              {
                paramList.remove(i - 1);
                paramList.remove(i - 2);
              }
            }
            else if (m == 4)
            {
              if ((((PriceBar)paramList.get(i - 1)).getPrice() < f) && (((PriceBar)paramList.get(i - 2)).getPrice() < f) && (((PriceBar)paramList.get(i - 3)).getPrice() < f) && (((PriceBar)paramList.get(i - 4)).getPrice() < f))
              {
                if (((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())
                {
                  paramList.remove(i - 1);
                  paramList.remove(i - 3);
                }
                else if (((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice())
                {
                  paramList.remove(i - 1);
                  paramList.remove(i - 2);
                }
              }
              else if ((((PriceBar)paramList.get(i - 1)).getPrice() > f) && (((PriceBar)paramList.get(i - 2)).getPrice() > f) && (((PriceBar)paramList.get(i - 3)).getPrice() > f) && (((PriceBar)paramList.get(i - 4)).getPrice() > f))
              {
                if (((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice())
                {
                  paramList.remove(i - 1);
                  paramList.remove(i - 3);
                }
                else if (((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())
                {
                  paramList.remove(i - 1);
                  paramList.remove(i - 2);
                }
              }
              else if (((PriceBar)paramList.get(i - 3)).getPrice() == f)
              {
                if (((PriceBar)paramList.get(i - 3)).getPrice() > ((PriceBar)paramList.get(i - 2)).getPrice())
                  paramList.remove(i - 1);
                else if (((PriceBar)paramList.get(i - 3)).getPrice() < ((PriceBar)paramList.get(i - 2)).getPrice())
                  paramList.remove(i - 1);
              }
              else if (((PriceBar)paramList.get(i - 2)).getPrice() == f)
              {
                if (((PriceBar)paramList.get(i - 2)).getPrice() > ((PriceBar)paramList.get(i - 3)).getPrice())
                {
                  paramList.remove(i);
                  paramList.remove(i - 1);
                }
                else if (((PriceBar)paramList.get(i - 2)).getPrice() < ((PriceBar)paramList.get(i - 3)).getPrice())
                {
                  paramList.remove(i);
                  paramList.remove(i - 1);
                }
              }
              else if ((((PriceBar)paramList.get(i - 2)).getPrice() != f) && (((PriceBar)paramList.get(i - 3)).getPrice() != f))
                paramList.remove(i - 1);
            }
          }
        }
      }
      return;
    }
  }
}
