/*
 * Keeps the broker-branch trade rows for the current symbol. Each query method records the entry,
 * interval, broker selection and optional date range, and clears rows only when one of these
 * changes. It then subscribes for the symbol's quotes and sends at once. Branch queries send
 * BrokerBranchRequestWriter's body through onRefresh, while broker-code queries send the two
 * writeRequest frames through onReload. The constructor registers BrokerBranchResponseHandler,
 * which fills the rows and the static header fields. Interval, dates, broker code and the decoded
 * header are static, so every instance shares them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.List;

public class BrokerBranchTradeList extends TradeRecordListBase
{
   int days;
   /**
    * Requests are only built while the current entry's quote count is greater than this.
    */
   short minDays;
   /**
    * 0 adds a second selector byte (sort ordinal or leftRight) after the count or broker byte;
    * other values send none.
    */
   int brokerSelect;
   BrokerSide sortType;
   static String identCode;
   static String symbol;
   /**
    * Sent only when the interval's minutes are 0, and overwritten by every decoded answer.
    */
   static int startDate;
   static int endDate;
   static double turnover;
   /**
    * Compared by reference in the query methods, so an equal but distinct MinuteInterval still
    * clears the rows.
    */
   static MinuteInterval branchData;
   /**
    * Set only by the broker-code queries, and written only by writeRequest.
    */
   private static int brokerCode;
   PortfolioEntry query;
   private final PacketWriter requestListener = new BrokerBranchRequestWriter(this);
   private final PacketReader sizeListener = new BrokerBranchSizeCalculator(this);

   public static MinuteInterval getBranchData()
   {
      return branchData;
   }

   public static int getStartDate()
   {
      return startDate;
   }

   public static int getEndDate()
   {
      return endDate;
   }

   public static String getSymbol()
   {
      return symbol;
   }

   public static String getIdentCode()
   {
      return identCode;
   }

   public static double getTurnover()
   {
      return turnover;
   }

   BrokerBranchTradeList()
   {
      ResponseRegistry.registerHandler(MessageType.bTA, 35, new BrokerBranchResponseHandler(this));
   }

   /**
    * The quote count of the entry cached for the current symbol, or 0 when there is none; both
    * request builders compare it with minDays.
    */
   static int getBranchCount()
   {
      PortfolioEntry query = getCurrentQuery();
      return query != null?query.quoteHolder.getCount():0;
   }

   public List getRecordList()
   {
      return this.getList();
   }

   @Override
   QuadValue createRecord()
   {
      return new BrokerBranchRecord();
   }

   void clearRecords()
   {
      this.setCount(0);
   }

   /**
    * Appends one complete request at the writer's current position and leaves the writer on the
    * next byte boundary. Calling it twice therefore stacks two framed requests in one buffer.
    */
   final void writeRequest(PortfolioEntry entry, BitWriter writer, int leftRight)
   {
      // Reserve the 5-byte header and fill it in once the body length is known
      int originalPosition = writer.position / 8;
      writer.skipBits(40);
      writer.writeString(entry.getCode(), 2);
      String symbolName = entry.getExchange();
      int length = symbolName.length();
      writer.writeBits(8, length);
      writer.writeString(symbolName, length);
      writer.writeBits(16, branchData.getMinutes());
      if(branchData.getMinutes() == 0)
      {
         writer.writeBits(16, startDate);
         writer.writeBits(16, endDate);
      }
   
      writer.writeBits(8, this.brokerSelect);
      if(this.brokerSelect == 0)
      {
         writer.writeBits(8, brokerCode);
         writer.writeBits(8, leftRight);
      }
      else
      {
         writer.writeBits(8, brokerCode);
      }
   
      // Rounds up to whole bytes. For example, starting at byte 0 and ending at bit 123 gives 16
      // bytes, covering both header and body.
      int newPosition = (writer.position + 7) / 8;
      int length2 = newPosition - originalPosition;
      PacketSender.buildHeaderAt(writer.data, originalPosition, length2, MessageType.bTA, 35);
      // Moving to the byte boundary lets a following call start its header on a whole byte.
      writer.position = newPosition * 8;
   }

   void queryByBranch(PortfolioEntry entry, MinuteInterval data, int brokerSelect, BrokerSide sortType)
   {
      // An identical repeat query keeps the current rows and only resends.
      if(!entry.equals(this.query) || data != branchData || brokerSelect != this.brokerSelect || sortType != this.sortType)
      {
         this.query = entry;
         branchData = data;
         this.brokerSelect = brokerSelect;
         this.sortType = sortType;
         this.clearRecords();
      }
   
      Log.d("BrokerBranchTradeData", "query");
      // The subscription calls onRefresh on each later quote for the symbol, and the direct call
      // sends right away.
      this.requestRefresh(getCurrentQuery());
      this.onRefresh();
   }

   void queryByBranchRange(PortfolioEntry entry, MinuteInterval data, int brokerSelect, BrokerSide sortType, int start, int end)
   {
      if(entry != null)
      {
         if(!entry.equals(this.query) || data != branchData || brokerSelect != this.brokerSelect || sortType != this.sortType || start != startDate || end != endDate)
         {
            this.query = entry;
            branchData = data;
            startDate = start;
            endDate = end;
            this.brokerSelect = brokerSelect;
            this.sortType = sortType;
            this.clearRecords();
         }
      
         Log.d("BrokerBranchTradeData", "query");
         this.requestRefresh(getCurrentQuery());
         this.onRefresh();
      }
   
   }

   void queryByBrokerCode(PortfolioEntry entry, MinuteInterval data, int brokerSelect, int brokerCard)
   {
      if(entry != null)
      {
         if(!entry.equals(this.query) || data != branchData || brokerSelect != this.brokerSelect || brokerCard != brokerCode)
         {
            this.query = entry;
            branchData = data;
            this.brokerSelect = brokerSelect;
            brokerCode = brokerCard;
            this.clearRecords();
         }
      
         Log.d("BrokerBranchTradeData", "query");
         // The same as the branch queries, but it goes through the reload listener and the
         // two-request path.
         this.requestReload(getCurrentQuery());
         this.onReload();
      }
   
   }

   void queryByBrokerCodeRange(PortfolioEntry entry, MinuteInterval data, int brokerSelect, int brokerCard, int start, int end)
   {
      if(entry != null)
      {
         if(!entry.equals(this.query) || data != branchData || brokerSelect != this.brokerSelect || brokerCard != brokerCode || start != startDate || end != endDate)
         {
            this.query = entry;
            branchData = data;
            startDate = start;
            endDate = end;
            this.brokerSelect = brokerSelect;
            brokerCode = brokerCard;
            this.clearRecords();
         }
      
         Log.d("BrokerBranchTradeData", "query");
         this.requestReload(getCurrentQuery());
         this.onReload();
      }
   
   }

   @Override
   void onRefresh()
   {
      // Sends the body built by BrokerBranchRequestWriter.
      PacketSender.send(this.requestListener, null);
   }

   @Override
   void onReload()
   {
      // Sends the two requests sized and written by BrokerBranchSizeCalculator.
      PacketSender.sendRequest(this.sizeListener, null);
   }

}
