/*
 * Decodes record-data frames from the server into the shared QuoteRecord array held by DataStore.
 * handle reads a header from the payload (a group selector, a length-prefixed name, a 16-bit flag
 * word and an entry count), then prepareRecords sizes and clears DataStore.records. Each new entry
 * then gets a commodity snapshot from StockRecord, followed by the field group the selector picks.
 * Entry decoding sits between StockRecord.beginCommodityInsert and endCommodityInsert, the new
 * count is published through DataStore.setRecordCount, and the ParseCallback fires after a frame
 * whose step is 0. Every value comes from one reader in strict wire order, so each read fixes the
 * position of all later ones.
 */
package com.quadetec.android.quadetec.data.parser;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;

/**
 * 解析服务器返回的行情数据
 */
class DataParser implements ResponseHandler
{
  /**
   * 首帧解析完成后的回调监听
   */
  static ParseCallback listener = null;
  
  /**
   * 当前帧是否为首帧（step 为 0）
   */
  public static boolean firstFrame = false;

  /*
   * 服务器响应数据处理
   */
  @Override
  public void handle(FrameInfo frameInfo)
  {
	DecimalReader reader;
	System.out.println("DataParser");
    // The start position is firstIndex scaled by 8, so a firstIndex of 4 starts the reader at 32.
    // The header reads below must keep their order because each one starts where the previous one
    // stopped.
    reader = new DecimalReader(frameInfo.payload, frameInfo.firstIndex * 8);
    /* 
     * 读取包体中的一个 8位二进制，决定各条目的数据组
     */
    int dataType = reader.readBits(8);
    /* 
     * 读取 8 位长度，再读取该长度的 String 数据
     */
    DataStore.name = reader.readUtf8String(reader.readBits(8));
    /* 
     * 再读取包体中的一个 16位二进制
     */
    int flag = reader.readBits(16);
    /* 
     * 首帧时 step 为 0
     */
    firstFrame = frameInfo.step == 0;
    /* 
     * 读取本帧的条目数，并扩充 records
     */
    int count = prepareRecords(reader.readBits(8));

    /* 
     * 解析开始前通知 StockRecord
     */
    begin();
    /* 
     * 从已有条目之后开始逐条解析
     */
    for (int idx = DataStore.recordCount; idx < count; ++idx) 
    {
     /* 
     * 继续读取 包体中的一个 8位二进制（不使用）
     */
      reader.readBits(8);
      // Slots from the old recordCount upward were either cleared or newly built by
      // prepareRecords, so each record here holds only what this frame writes into it.
      QuoteRecord record = DataStore.records[idx];
      
      // decode reads from the same reader as the group methods, so it has to run before the switch
      // or every group field would be taken from the wrong position.
      record.snapshot = decode(reader);
      
      /* 
      * 根据不同的 dataType 调用不同的方法读取数据
      */
      switch (dataType)
      {
      // The selector comes from the frame header, so every entry in one frame carries the same
      // group. Each readGroupN must consume exactly its group's values, or the next entry's
      // leading byte and snapshot are read out of place.
      case 1:
    	  readGroup1(reader, record);
        break;
      case 2:
    	  readGroup2(reader, record);
        break;
      case 3:
    	  readGroup3(reader, record);
        break;
      case 4:
    	  readGroup4(reader, record);
        break;
      case 5:
    	  // Only group 5 also takes the header flag word, which decides whether its trailing
    	  // status fields are present.
    	  readGroup5(reader, record, flag);
        break;
      case 6:
    	  readGroup6(reader, record);
        break;
      case 7:
    	  readGroup7(reader, record);
        break;
      case 8:
    	  readGroup8(reader, record);
    	  break;
      case 9:
    	  readGroup9(reader, record);
          break;
      case 10:
    	  readGroup10(reader, record);
          break;
      case 11:
    	  readGroup11(reader, record);
          break;
      case 12:
    	  readGroup12(reader, record);
          break;
      case 13:
    	  readGroup13(reader, record);
          break;
      case 14:
    	  readGroup14(reader, record);
          break;
      case 15:
    	  readGroup15(reader, record);
          break;
      case 16:
    	  readGroup16(reader, record);
          break;
      case 17:
    	  readGroup17(reader, record);
          break;
      case 18:
    	  readGroup18(reader, record);
          break;
      case 19:
    	  readGroup19(reader, record);
          break;
      case 20:
    	  readGroup20(reader, record);
          break;
      case 21:
    	  readGroup21(reader, record);
          break;
      case 22:
    	  readGroup22(reader, record);
          break;
      case 23:
    	  readGroup23(reader, record);
          break;
      // A selector outside 1..23 leaves handle on the first new entry, before setRecordCount and
      // the listener run. DataStore.recordCount then keeps its earlier value, even though
      // prepareRecords may already have cleared or grown the array. When a frame adds no entries
      // the loop never runs, so this branch is not reached.
      default:
          // 未知的数据类型，放弃本帧
          return;
      }
    }
    /* 
     * 读到的各种数据更新到 DataStore
     */
    DataStore.setRecordCount(count);
    /* 
     * 解析结束后通知 StockRecord
     */
    flush();
    /* 
     * 首帧解析完成时通知监听者
     */
    if ((frameInfo.step == 0) && (listener != null))
      listener.onComplete();
  }
  
  /*
   * 按照第一次处理和以后处理的不同情况，更新数组长度
   */
  private static int prepareRecords(int addCount)
  {
	/* 
	 * addCount: 增加的条目量
	 */
    if (firstFrame) 
    {
    		/* 
         * 首帧时将有效条目数清零
         */
      DataStore.setRecordCount(0);
    }
    /* 
     * i: 更新后的有效条目数
     */
    int i = DataStore.recordCount + addCount;
    
    // end limits clearing to slots that already exist; slots at or beyond the current length are
    // created fresh in the expansion below.
    int end = Math.min(i, DataStore.records.length);
    
    int idx;
    /* 
     * 从第一个加入的开始，每一个都初始化(清空)
     */
    for (idx = DataStore.recordCount; idx < end; ++idx) 
    {
      // Reused slots are wiped because each group writes only its own fields, and without this,
      // values from an earlier frame would remain in the others.
      DataStore.records[idx].clear();
    }
    
    // Example: recordCount 3, addCount 2 and array length 4 give i 5 and end 4, so slot 3 was
    // cleared above; here the array grows to 5, keeping slots 0..3 and creating slot 4. The array
    // never shrinks, so it may be longer than the valid count.
    if (DataStore.records.length < i) 
    {
    	/* 
    	 * i: 新长度，已有条目保留，其余新建
    	 */
      	QuoteRecord[] expanded = new QuoteRecord[i];
      	for (idx = 0; idx < i; ++idx)
      		expanded[idx] = (idx < DataStore.records.length ? DataStore.records[idx] : new QuoteRecord());
      	// Swapping the array reference leaves any list cached by DataStore.getRecordList pointing
      	// at the old array until setRecordCount drops that cache after the loop.
      	DataStore.records = expanded;
    }
    // recordCount is not raised here, so handle's loop starts at the old count and visits only the
    // added entries up to this returned total.
    return i;
  }
  
  private void readGroup1(DecimalReader reader,QuoteRecord record)
  {
	  // Twelve variable-length values in fixed wire order; swapping two lines would store each
	  // value in the other's field without any error.
	  record.open = reader.readFloatVariant();
	  record.high = reader.readFloatVariant();
	  record.low = reader.readFloatVariant();
	  record.close = reader.readFloatVariant();
	  record.lastPrice = reader.readFloatVariant();
	  record.prevClose = reader.readFloatVariant();
	  record.change = reader.readFloatVariant();
	  record.changeRate = reader.readFloatVariant();
	  record.bidPrice = reader.readFloatVariant();
	  record.askPrice = reader.readFloatVariant();
	  record.bidVolume = reader.readFloatVariant();
	  record.askVolume = reader.readFloatVariant();
  }
  
  private void readGroup2(DecimalReader reader,QuoteRecord record)
  {
	  // Four variable-length values, read in the order they appear on the wire.
	  record.volume = reader.readFloatVariant();
	  record.amount = reader.readFloatVariant();
	  record.turnover = reader.readFloatVariant();
	  record.totalVolume = reader.readFloatVariant();
  }
  
  private void readGroup3(DecimalReader reader,QuoteRecord record)
  {
      record.totalAmount = reader.readFloatVariant();
      record.highLimit = reader.readFloatVariant();
      record.lowLimit = reader.readFloatVariant();
      record.avgPrice = reader.readFloatVariant();
      record.preSettle = reader.readFloatVariant();
  }
  
  private void readGroup4(DecimalReader reader,QuoteRecord record)
  {
      record.settlePrice = reader.readFloatVariant();
      record.openInterest = reader.readFloatVariant();
      record.prevOpenInterest = reader.readFloatVariant();
  }
  
  private void readGroup5(DecimalReader reader,QuoteRecord record,int flag)
  {
      // Group 5 mixes fixed 16-bit reads with variable-length ones, so the reader method on each
      // line is part of the layout, not only the field's type.
      record.tradeCount = reader.readBits(16);
      record.auctionPrice = reader.readFloatVariant();
      record.auctionVolume = reader.readFloatVariant();
      record.auctionAmount = reader.readFloatVariant();
      record.auctionCount = reader.readBits(16);
      // The float result is truncated toward zero by the cast, e.g. 1234.9 is stored as 1234.
      record.auctionTime = (long) reader.readFloatVariant();
      // Read with the double reader before the long cast, the same way group 8 and group 16 fill
      // their long fields.
      record.auctionFlags = (long)reader.readDoubleVariant();
      record.auctionStatus = reader.readBits(16);
      record.auctionMark = reader.readFloatVariant();
      // flag 的第 15 位为 1 时附带状态数据
      if (flag >> 15 == 1)
      {
          // For a flag in 0..65535, shifting by 15 keeps only the top bit: 32768 gives 1 and 32767
          // gives 0. When that bit is clear, these five fields are not read and keep whatever
          // clear() or the constructor left. The text uses an 8-bit length prefix, like the name
          // in the frame header.
          record.statusText = reader.readUtf8String(reader.readBits(8));
          record.statusA = reader.readBits(16);
          record.statusB = reader.readBits(16);
          record.statusC = reader.readBits(16);
          record.statusValue = reader.readFloatVariant();
      }
  }
  
  private void readGroup6(DecimalReader reader,QuoteRecord record)
  {
      // Five variable-length values; clearFlag is stored as a float like the others.
      record.clearPrice = reader.readFloatVariant();
      record.clearVolume = reader.readFloatVariant();
      record.clearAmount = reader.readFloatVariant();
      record.clearOpenInterest = reader.readFloatVariant();
      record.clearFlag = reader.readFloatVariant();
  }
  
  private void readGroup7(DecimalReader reader,QuoteRecord record)
  {
      record.limitUpPrice = reader.readFloatVariant();
      record.limitDownPrice = reader.readFloatVariant();
      record.bidCount = reader.readFloatVariant();
      record.askCount = reader.readFloatVariant();
      record.bidAmount = reader.readFloatVariant();
      record.askAmount = reader.readFloatVariant();
      // tickCount is the only int in this group, truncated from the float value.
      record.tickCount = (int) reader.readFloatVariant();
      record.tickAmount = reader.readFloatVariant();
      record.marketValue = reader.readFloatVariant();
      record.marketVolume = reader.readFloatVariant();
  }
  
  private void readGroup8(DecimalReader reader,QuoteRecord record)
  {
      // The three time and sequence fields use the double reader and are truncated to long; the
      // last three stay floats.
      record.startTime = (long)reader.readDoubleVariant();
      record.endTime = (long)reader.readDoubleVariant();
      record.sequence = (long)reader.readDoubleVariant();
      record.rate = reader.readFloatVariant();
      record.rawIndex = reader.readFloatVariant();
      record.rawCount = reader.readFloatVariant();
  }
  
  private void readGroup9(DecimalReader reader,QuoteRecord record)
  {
	  record.indexValue = reader.readFloatVariant();
	  record.indexChange = reader.readFloatVariant();
	  record.indexRate = reader.readFloatVariant();
	  record.indexVolume = reader.readFloatVariant();
	  record.indexAmount = reader.readFloatVariant();
  }
  
  private void readGroup10(DecimalReader reader,QuoteRecord record)
  {
	  // Five variable-length values in wire order.
	  record.futureOpen = reader.readFloatVariant();
	  record.futureHigh = reader.readFloatVariant();
	  record.futureLow = reader.readFloatVariant();
	  record.futureClose = reader.readFloatVariant();
	  record.futureSettle = reader.readFloatVariant();
  }
  
  private void readGroup11(DecimalReader reader,QuoteRecord record)
  {
	  // Ten variable-length values; the order fixes which value lands in which field.
	  record.optionStrike = reader.readFloatVariant();
	  record.optionBid = reader.readFloatVariant();
	  record.optionAsk = reader.readFloatVariant();
	  record.optionLast = reader.readFloatVariant();
	  record.optionVolume = reader.readFloatVariant();
	  record.optionAmount = reader.readFloatVariant();
	  record.optionOpenInterest = reader.readFloatVariant();
	  record.optionDelta = reader.readFloatVariant();
	  record.optionGamma = reader.readFloatVariant();
	  record.optionVega = reader.readFloatVariant();
  }

  private void readGroup12(DecimalReader reader,QuoteRecord record)
  {
      record.warrantPrice = reader.readFloatVariant();
      record.warrantChange = reader.readFloatVariant();
      record.warrantRate = reader.readFloatVariant();
      record.warrantVolume = reader.readFloatVariant();
      record.warrantAmount = reader.readFloatVariant();
      record.warrantRatio = reader.readFloatVariant();
      record.warrantPremium = reader.readFloatVariant();
      record.warrantLeverage = reader.readFloatVariant();
      record.warrantIssued = reader.readFloatVariant();
      record.warrantOutstanding = reader.readFloatVariant();
  }
  
  private void readGroup13(DecimalReader reader,QuoteRecord record)
  {
      // Sixteen variable-length values, the longest float run alongside group 23.
      record.bondPrice = reader.readFloatVariant();
      record.bondYield = reader.readFloatVariant();
      record.bondCoupon = reader.readFloatVariant();
      record.bondAccrued = reader.readFloatVariant();
      record.bondFaceValue = reader.readFloatVariant();
      record.bondDuration = reader.readFloatVariant();
      record.bondConvexity = reader.readFloatVariant();
      record.bondVolume = reader.readFloatVariant();
      record.bondAmount = reader.readFloatVariant();
      record.bondCount = reader.readFloatVariant();
      record.bondHigh = reader.readFloatVariant();
      record.bondLow = reader.readFloatVariant();
      record.bondOpen = reader.readFloatVariant();
      record.bondClose = reader.readFloatVariant();
      record.bondChange = reader.readFloatVariant();
      record.bondSpread = reader.readFloatVariant();
  }
  
  private void readGroup14(DecimalReader reader,QuoteRecord record)
  {
      // Twelve variable-length values in wire order.
      record.fxRate = reader.readFloatVariant();
      record.fxBid = reader.readFloatVariant();
      record.fxAsk = reader.readFloatVariant();
      record.fxHigh = reader.readFloatVariant();
      record.fxLow = reader.readFloatVariant();
      record.fxOpen = reader.readFloatVariant();
      record.fxClose = reader.readFloatVariant();
      record.fxChange = reader.readFloatVariant();
      record.fxVolume = reader.readFloatVariant();
      record.fxAmount = reader.readFloatVariant();
      record.fxMid = reader.readFloatVariant();
      record.fxSpread = reader.readFloatVariant();
  }
  
  private void readGroup15(DecimalReader reader,QuoteRecord record)
  {
      // Twelve variable-length values mapped one-to-one onto numbered fields.
      record.group15Value1 = reader.readFloatVariant();
      record.group15Value2 = reader.readFloatVariant();
      record.group15Value3 = reader.readFloatVariant();
      record.group15Value4 = reader.readFloatVariant();
      record.group15Value5 = reader.readFloatVariant();
      record.group15Value6 = reader.readFloatVariant();
      record.group15Value7 = reader.readFloatVariant();
      record.group15Value8 = reader.readFloatVariant();
      record.group15Value9 = reader.readFloatVariant();
      record.group15Value10 = reader.readFloatVariant();
      record.group15Value11 = reader.readFloatVariant();
      record.group15Value12 = reader.readFloatVariant();
  }
  
  private void readGroup16(DecimalReader reader,QuoteRecord record)
  {
      // Group 16 alternates int, long and float fields. The casts decide the stored type, and the
      // float or double reader chosen on each line is part of the wire layout.
      record.group16Value1 = (int)reader.readFloatVariant();
      record.group16Value2 = (long)reader.readDoubleVariant();
      record.group16Value3 = reader.readFloatVariant();
      record.group16Value4 = reader.readFloatVariant();
      record.group16Value5 = (long)reader.readDoubleVariant();
      record.group16Value6 = reader.readFloatVariant();
      record.group16Value7 = reader.readFloatVariant();
      record.group16Value8 = (long)reader.readDoubleVariant();
      record.group16Value9 = reader.readFloatVariant();
      record.group16Value10 = (long)reader.readDoubleVariant();
      record.group16Value11 = reader.readFloatVariant();
  }
  
  private void readGroup17(DecimalReader reader,QuoteRecord record)
  {
      // Seven variable-length values in wire order.
      record.group17Value1 = reader.readFloatVariant();
      record.group17Value2 = reader.readFloatVariant();
      record.group17Value3 = reader.readFloatVariant();
      record.group17Value4 = reader.readFloatVariant();
      record.group17Value5 = reader.readFloatVariant();
      record.group17Value6 = reader.readFloatVariant();
      record.group17Value7 = reader.readFloatVariant();
  }
  
  private void readGroup18(DecimalReader reader,QuoteRecord record)
  {
      record.group18Value1 = reader.readFloatVariant();
      record.group18Value2 = reader.readFloatVariant();
      record.group18Value3 = reader.readFloatVariant();
      record.group18Value4 = reader.readFloatVariant();
      record.group18Value5 = reader.readFloatVariant();
      record.group18Value6 = reader.readFloatVariant();
  }
  
  private void readGroup19(DecimalReader reader,QuoteRecord record)
  {
      record.group19Value1 = reader.readFloatVariant();
      record.group19Value2 = reader.readFloatVariant();
      record.group19Value3 = reader.readFloatVariant();
      record.group19Value4 = reader.readFloatVariant();
      record.group19Value5 = reader.readFloatVariant();
  }
  
  private void readGroup20(DecimalReader reader,QuoteRecord record)
  {
      record.group20Value1 = reader.readFloatVariant();
      record.group20Value2 = reader.readFloatVariant();
      record.group20Value3 = reader.readFloatVariant();
      record.group20Value4 = reader.readFloatVariant();
  }
  
  private void readGroup21(DecimalReader reader,QuoteRecord record)
  {
      record.group21Value1 = reader.readFloatVariant();
      record.group21Value2 = reader.readFloatVariant();
      record.group21Value3 = reader.readFloatVariant();
      record.group21Value4 = reader.readFloatVariant();
  }
  
  private void readGroup22(DecimalReader reader,QuoteRecord record)
  {
      // Each value is truncated to int, e.g. 7.8 becomes 7 and -7.8 becomes -7.
      record.group22Value1 = (int)reader.readFloatVariant();
      record.group22Value2 = (int)reader.readFloatVariant();
      record.group22Value3 = (int)reader.readFloatVariant();
      record.group22Value4 = (int)reader.readFloatVariant();
      record.group22Value5 = (int)reader.readFloatVariant();
  }
  
  private void readGroup23(DecimalReader reader,QuoteRecord record)
  {
      // Sixteen variable-length values; with group 13 this gives the widest per-entry payload.
      record.group23Value1 = reader.readFloatVariant();
      record.group23Value2 = reader.readFloatVariant();
      record.group23Value3 = reader.readFloatVariant();
      record.group23Value4 = reader.readFloatVariant();
      record.group23Value5 = reader.readFloatVariant();
      record.group23Value6 = reader.readFloatVariant();
      record.group23Value7 = reader.readFloatVariant();
      record.group23Value8 = reader.readFloatVariant();
      record.group23Value9 = reader.readFloatVariant();
      record.group23Value10 = reader.readFloatVariant();
      record.group23Value11 = reader.readFloatVariant();
      record.group23Value12 = reader.readFloatVariant();
      record.group23Value13 = reader.readFloatVariant();
      record.group23Value14 = reader.readFloatVariant();
      record.group23Value15 = reader.readFloatVariant();
      record.group23Value16 = reader.readFloatVariant();
  }

  /**
   * Taking the reader as a BitReader lets StockRecord continue from the same position that handle
   * and the group methods use.
   */
  private static CommodityData decode(BitReader bitreader)
  {
    return StockRecord.readCommodity(bitreader);
  }
  
  private static void begin()
  {
    // Called once per frame, before the first entry is decoded.
    StockRecord.beginCommodityInsert();
  }
  
  private static void flush()
  {
    // Runs after DataStore.setRecordCount has published this frame's count.
    StockRecord.endCommodityInsert();
  }
}
