/*
 * Serializes an equation-screener request from the eight-slot values array of a RawRecord into
 * that record's data buffer with a BitWriter, then stamps a header on the same buffer through
 * PacketSender.buildHeader. The header is built last because it takes the payload's final byte
 * size. Its message type and code come from Quadetec's coin-reward and region switches plus the
 * period and total-record values.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class EquationRequestBuilder
  implements PacketWriter
{
  @Override
  public void write(RawRecord record)
  {
    // values must hold eight entries in this order and of these types; a wrong type throws
    // ClassCastException, and a null number throws NullPointerException when unboxed.
    Integer[] exchanges = (Integer[])record.values[0];
    int conditionLen = ((Integer)record.values[1]).intValue();
    String condition = (String)record.values[2];
    int sortTypeIdx = ((Integer)record.values[3]).intValue();
    int pageIndex = ((Integer)record.values[4]).intValue();
    int period = ((Integer)record.values[5]).intValue();
    int totalRecords = ((Integer)record.values[6]).intValue();
    boolean isGivemusic = ((Boolean)record.values[7]).booleanValue();
    // Writing starts at position 40 of record.data, and buildHeader later receives this same
    // buffer.
    BitWriter writer = new BitWriter(record.data, 40);
    writer.writeBits(16, 3);
    writer.writeBits(8, 128);
    writer.writeBits(16, pageIndex);
    // Byte count of everything written after this field: 1 count byte, 2 per exchange, then the
    // flag, sort and constant bytes, 2 for the length and the condition text, which makes 6 + 2n +
    // conditionLen; with 3 exchanges and a 10-byte condition it is 22.
    writer.writeBits(16, 6 + conditionLen + 2 * exchanges.length);
    // The count is written as one byte, so it holds up to 255 exchanges.
    writer.writeBits(8, exchanges.length);
    for (int j = 0; j < exchanges.length; j++) {
      writer.writeBits(16, exchanges[j].intValue());
    }
    if (isGivemusic) {
      writer.writeBits(8, 128);
    }
    else {
      writer.writeBits(8, 1);
    }
    writer.writeBits(8, sortTypeIdx);
    writer.writeBits(8, 100);
    writer.writeBits(16, conditionLen);
    writer.writeString(condition, conditionLen);
    if (Quadetec.isCoinReward()) {
      // (position + 7) / 8 turns the bit position, which began at 40, into a byte count rounded
      // up, so 301 bits gives 38 bytes; coin-reward mode takes precedence over every region.
      PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForCoin, 1);
    } else {
      // Region codes: US uses 1-4, China 5-8 and Taiwan 9-12. Within each region, period 0 takes
      // the lower pair and totalRecords 0 takes the even code of that pair, so China with period 3
      // and no records gives 8. If no region check holds, no header is built.
      if (Quadetec.isUsRegion()) {
        if (period == 0) {
          if (totalRecords == 0) {
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 2);
          }else{
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 1);
          }
        }else {
          if (totalRecords == 0) {
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 4);
          } else {
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 3);
          }
        } 
      }else if (Quadetec.isChinaRegion()) {
	        if (period == 0) {
	          if (totalRecords == 0) {
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 6);
	          }else{
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 5);
	          }
	        }else {
	          if (totalRecords == 0) {
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 8);
	          } else {
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 7);
	          }
	        } 
      } else if (Quadetec.isTaiwanRegion()) {
	        if (period == 0) {
	          if (totalRecords == 0) {
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 10);
	          }else{
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 9);
	          }
	        }else {
	          if (totalRecords == 0) {
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 12);
	          } else {
	            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EqForMonth, 11);
	          }
	        } 
	  } 
    }
  }
}
