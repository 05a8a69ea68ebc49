/*
 * Builds the outgoing chart-data request for one PortfolioEntry into the packet buffer. The next
 * date to fetch comes from the cached entry or the database, and it decides whether to write an
 * update request, possibly followed by a prepend, or a single full request, each framed by its own
 * header. The period and offset come from DataCache's static fields.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.InterestLoader;
import com.quadetec.android.quadetec.data.fundamentals.PriceRecord;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

class PageRequestHandler implements PacketReader {
   @Override
   @SuppressWarnings("unchecked")
public int read(RawRecord packet) {
      PortfolioEntry request = (PortfolioEntry)packet.values[0];
      int lastDate = lastEncodedDate(request, DataCache.period);
      // The sentinel means the next date would fall after the last trade date, so nothing is sent
      // and only the listener is told.
      if (lastDate == 0x7FFFFFFF) {
         DataCache.notifyListener(request);
         return 0;
      }

      BitWriter bw = new BitWriter(packet.data, 0);

      // A known last date with no pending offset gives an update request. A prepend request
      // follows if the table holds fewer rows than period.limit.
      if ((lastDate != 0) && (DataCache.pendingOffset < 0)) {
         writePacket(request, bw, lastDate, 0);

         // A second request is placed right after the first in the same buffer, asking for older
         // rows until the table reaches the limit.
         if (getRecordCount(request, DataCache.period) < DataCache.period.limit) {
            writePacket(request, bw, lastDate, 2);
         }
      } else {
         writePacket(request, bw, lastDate, 1);
      }

      // Bits are rounded up to whole bytes, so 83 bits give 11.
      return (bw.position + 7) / 8;
   }

   private void writePacket(PortfolioEntry request, BitWriter bw, int lastDate, int dataScan) {
      // Five header bytes are reserved first, and buildHeaderAt fills them after the body, once
      // its length is known.
      int headerPos = bw.position / 8;
      bw.skipBits(5 * 8);
      if (Quadetec.isTradingEdition()) { 
    	  bw.writePrefixedString(request.getCode()+":"+request.getExchange());
      } else { 
		  bw.writeBits(32, (int)request.getVolume());
      }
      bw.writeBits(8, DataCache.period.code);
      bw.writeBits(8,  CommodityData.securitiesStore.get(request.getKey()).getType().ordinal());
      bw.writeBits(8, dataScan); // read mode: 0 = update, 1 = new, 2 = prepend

      if (dataScan == 0) { // update
         bw.writeBits(16, lastDate);
         bw.writeBits(16, 0xFF9F);
      } else if (dataScan == 1) { // new
         // A full read asks for pendingOffset records when one is set and for period.limit records
         // otherwise.
         bw.writeBits(16, (DataCache.pendingOffset < 0) ? DataCache.period.limit : DataCache.pendingOffset);
      } else if (dataScan == 2) { // prepend
         int recordCount = getRecordCount(request, DataCache.period);
         // Asks for the limit minus the rows held, ending one date before the first stored nonzero
         // date.
         bw.writeBits(16, findFirstDate(request, DataCache.period) - 1);
         bw.writeBits(16, DataCache.period.limit - recordCount);
      }

      int endPos = (bw.position + 7) / 8;

      if (Quadetec.isTradingEdition()) {
    	  PacketSender.buildHeaderAt(bw.data, headerPos, endPos - headerPos, MessageType.TA, 37);
      } else {
      PacketSender.buildHeaderAt(bw.data, headerPos, endPos - headerPos, MessageType.TA, 32);
      }
      // The position moves to the byte boundary, so a following request starts aligned.
      bw.position = endPos * 8;
   }

   private int lastEncodedDate(PortfolioEntry request, Period period) {
      int cacheDate = getEntryLastDate(request, period);
      int reqDate = getLatestDate(request, period);

      // Fall back to the newest stored date when no cached entry exists.
      if (cacheDate == 0) {
         Cursor c = request.chartHolder.store.queryOrdered(period.tableName);
         if (c.moveToLast()) {
            cacheDate = c.getInt(0) & 0xFFFF;
         }
         c.close();
      }
      // For futures, a mismatch between the first stored date and the first interest item's code
      // returns 0, which forces a full read.
      if (ProductType.Future==CommodityData.securitiesStore.get(request.getKey()).getType()) {
         Cursor c = request.chartHolder.store.queryOrdered(period.tableName);
         int dbDate = 0;
         if (c.moveToFirst()) {
            dbDate = c.getInt(0) & 0xFFFF;
         }
         c.close();
         if (reqDate != dbDate) {
            return 0;
         }
      }

      if (cacheDate == 0) {
         return 0;
      }
      
      // Packed dates hold the year minus 1960 from bit 9 up, the month from 1 to 12 in bits 5 to 8
      // and the day in the low 5 bits; adding one day moves the end of a month to day 1 of the
      // next month, and December into January of the next year.
      Calendar cal = new GregorianCalendar((cacheDate >> 9) + 1960, (cacheDate >> 5 & 0xF) - 1, cacheDate & 0x1F);

      cal.add(Calendar.DAY_OF_MONTH, 1); // add one day
      int nextDate = cal.get(Calendar.YEAR) - 1960 << 9 | cal.get(Calendar.MONTH) + 1 << 5 | cal.get(Calendar.DATE);
      
      int lastTradeDate = request.quoteHolder.getDateValue();
	  // When there is no last trade date (value 0), this check is skipped.
	  if (lastTradeDate != 0 && nextDate > lastTradeDate) {
		  nextDate = 0x7FFFFFFF;
	  }
      

      return nextDate;
   }

   @SuppressWarnings("unchecked")
   private int getEntryLastDate(PortfolioEntry request, Period period) {
      BaseCache entry = request.chartHolder.findCurrentEntry(period);

      // The cached last date is read as an unsigned 16-bit value, and 0 means no entry.
      return (entry != null) ? entry.lastDate & 0xFFFF : 0;
   }
   
   @SuppressWarnings("unchecked")
   private int getLatestDate(PortfolioEntry request, Period period) {
	  InterestLoader req = request.detailsHolder.getFutureInterest(period);
	  List<PriceRecord> items = req.getItems();
	  int lastDate = 0;
	  // Takes the code of the first interest item, or 0 when there are none.
	  if (items.size() != 0)
		  lastDate = items.get(0).getCode();
	  return lastDate;
   }
   
   private int getRecordCount(PortfolioEntry request, Period period) {
      Cursor c = request.chartHolder.store.queryOrdered(period.tableName);
      int count = c.getCount();
      c.close();

      return count;
   }
   
   private int findFirstDate(PortfolioEntry request, Period period) {
      Cursor c = request.chartHolder.store.queryOrdered(period.tableName);
      // The default applies when every row has date 0 or the table is empty; otherwise the first
      // nonzero date is used.
      int date = 0xFF9F;
      for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
         if (c.getShort(0) != 0) {
            date = c.getShort(0);
            break;
         }
      }
      c.close();

      return date;
   }
}
