/*
 * Background job that computes an implied volatility for each warrant code in the activity's
 * current portfolio and publishes the results as a new map. For each code it takes the cached
 * quote and finds the underlying through the first leg. It then derives the days to expiry, picks
 * the warrant and underlying prices with fallbacks, and calls BlackScholes. The whole pass holds
 * the lock of the portfolio code list, so sortPortfolio cannot reorder the list in the meantime.
 * Afterwards ImpliedVolFinishTask sorts and refreshes on the UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.OptionType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.WarrantData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

class ImpliedVolCalculator
  implements Runnable
{
  final WarrantPortfolioActivity owner;

  ImpliedVolCalculator(WarrantPortfolioActivity activity)
  {
    owner = activity;
  }

  @Override
  public void run()
  {
    List codes = this.owner.portfolioCodes;
    synchronized (codes)
    {
      // This map is built fresh, and the activity's map is replaced only after every code has been
      // processed. Codes that have no warrant data or no legs get no entry at all.
      HashMap volMap = new HashMap();
      for (String str : (List<String>) codes)
      {
        StockRecord record = PortfolioManager.symbolCache.get(str).quoteHolder;
        if (record.getDataObjectD() != null && record.getDataObjectD().getLegs().size() > 0)
        {
          CommodityData underlying = ((WarrantLeg) record.getDataObjectD().getLegs().get(0)).getUnderlying();
          // Codes whose first leg has no underlying, or whose underlying has no cached entry, are
          // skipped and get no map entry.
          if (underlying == null)
          {
            Log.d("testWA", "err2");
            continue;
          }
          PortfolioEntry underlyingEntry = PortfolioManager.symbolCache.get(underlying.getFullCode());
          if (underlyingEntry == null)
          {
            Log.d("testWA", "err3");
            continue;
          }
          StockRecord underlyingRecord = underlyingEntry.quoteHolder;
          BlackScholes blackScholes = new BlackScholes();
          if (record.getDataObjectD().getType() == null)
          {
            Log.d("testWA", "err");
          }
          OptionType optionType = record.getDataObjectD().getType();
          int days;
          // 13:30之前當天也計入剩餘天數
          if ((record.getDataObjectD().getLotSize() & 0xFFFF) > 2000)
          {
            // When the low 16 bits of getLotSize are above 2000, they are passed to
            // formatDateByStyle as an expiry date, and the year, month and day are parsed from its
            // output.
            int expiryYear = Integer.parseInt(Formatter.formatDateByStyle(record.getDataObjectD().getLotSize() & 0xFFFF, DateFormat.Year));
            int expiryMonth = Integer.parseInt(Formatter.formatDateByStyle(record.getDataObjectD().getLotSize() & 0xFFFF, DateFormat.M));
            int expiryDay = Integer.parseInt(Formatter.formatDateByStyle(record.getDataObjectD().getLotSize() & 0xFFFF, DateFormat.D));
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // hour*100+minute packs the clock into an HHMM number that is compared with 1330
            // below. At 14:05 the value is 1405, so today is not counted. At 13:30 the value is
            // 1330, which is not greater, so the else branch adds one day.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Calendar的月份從0開始
            if (calendar.get(Calendar.MINUTE) + hour * 100 > 1330)
            {
              expiryMonth--;
              days = (int) WarrantData.daysBetween(expiryYear, expiryMonth, expiryDay, year, month, day);
            }
            else
            {
              expiryMonth--;
              days = (int) (WarrantData.daysBetween(expiryYear, expiryMonth, expiryDay, year, month, day) + 1L);
            }
          }
          else
          {
            // Otherwise getLotSize itself is used as the count of remaining days.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Same cutoff as above. With getLotSize 30, at 10:00 (1000, not above 1330) days is
            // 31, and at 14:00 it stays 30.
            days = calendar.get(Calendar.MINUTE) + hour * 100 > 1330 ? (int) record.getDataObjectD().getLotSize() : record.getDataObjectD().getLotSize() + 1;
          }
          // Counts years of 365 calendar days, so 31 days gives about 0.0849.
          double timeToExpiry = days / 365.0;
          // The underlying price falls back to the reference close only when the close is exactly
          // 0.
          double underlyingPrice = underlyingRecord.getClosePrice() == 0.0F ? underlyingRecord.getRefClose() : underlyingRecord.getClosePrice();
          double strikePrice = record.getDataObjectD().getPrice();
          // Divided by 100, so a ratio of 1.5 becomes a rate of 0.015.
          double rate = Formatter.getDefaultRatio() / 100.0;
          // The weight of the first leg is passed to BlackScholes as the conversion ratio.
          double ratio = ((WarrantLeg) record.getDataObjectD().getLegs().get(0)).getWeight();
          // Fallback chain: the close price; otherwise the midpoint of both limits when both are
          // nonzero (1.10 and 0.90 give 1.00); otherwise whichever limit is nonzero; otherwise the
          // reference close.
          double warrantPrice = record.getClosePrice() != 0.0F ? record.getClosePrice()
              : record.getLimitUp() != 0.0F && record.getLimitDown() != 0.0F ? (record.getLimitUp() + record.getLimitDown()) / 2.0F
              : record.getLimitUp() != 0.0F ? record.getLimitUp() : record.getLimitDown() != 0.0F ? record.getLimitDown() : record.getRefClose();
          // If any of the four inputs is zero, the solve is skipped and -999.0 is stored for that
          // code.
          if (warrantPrice != 0.0 && underlyingPrice != 0.0 && strikePrice != 0.0 && ratio != 0.0)
          {
            // The first argument is true only for OptionType.CALL; any other type, null included,
            // passes false.
            double impliedVol = blackScholes.impliedVolatility(optionType == OptionType.CALL, underlyingPrice, strikePrice, timeToExpiry, rate, ratio, warrantPrice, 0);
            Log.d("testV", "commoID: " + str + " s1 : " + underlyingPrice + " X1:" + strikePrice + " t1:" + timeToExpiry + " r:" + rate + " ration1:" + ratio + "cm1: " + warrantPrice + " ImpVol1:" + impliedVol);
            volMap.put(str, impliedVol);
          }
          else
          {
            volMap.put(str, -999.0);
          }
        }
        else
        {
          Log.d("testWA", "err1");
        }
      }
      // The reference is swapped inside the lock, after all codes have been handled.
      this.owner.impliedVolMap = volMap;
    }
    // This is posted after the lock is released. The finish task sorts, and sorting takes the same
    // lock on the UI thread.
    this.owner.runOnUiThread(new ImpliedVolFinishTask(this));
  }
}
