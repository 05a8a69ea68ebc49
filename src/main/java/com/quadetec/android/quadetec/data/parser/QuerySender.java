/*
 * Encodes a ranking query into record.data: six positional RawRecord values, plus an optional
 * seventh, become fixed-width bit fields written by a BitWriter, and PacketSender then builds a
 * RANKING_QUERY header sized to the bytes written.
 */
package com.quadetec.android.quadetec.data.parser;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class QuerySender
  implements PacketWriter
{
  @Override
  public void write(RawRecord record)
  {
    System.out.println("Query");
    // The first value is sent plus one, so 4 goes out as subtype 5. If any of the first six values
    // is missing, null or boxed as another type, the method throws before any bits are written.
    int subtype = ((Integer)record.values[0]).intValue() + 1;
    int groupId = ((Integer)record.values[1]).intValue();
    int groupMode = ((Integer)record.values[2]).intValue();
    int sortId = ((Integer)record.values[3]).intValue();
    int direction = ((Integer)record.values[4]).intValue();
    boolean shortList = ((Boolean)record.values[5]).booleanValue();
    int valueCount = record.values.length;
    int parameter = 0;
    // an optional seventh value carries an extra parameter
    if (valueCount == 7) {
      parameter = ((Integer)record.values[6]).intValue();
    }
    int topCount;
    if (shortList) {
      topCount = 50;
    }
    else {
      topCount = 80;
    }
    System.out.println("subtype " + subtype + " sortID " + sortId + " direction " + direction + " parameter " + parameter + " topCount " + topCount);
    BitWriter writer = new BitWriter(record.data, 40);
    writer.writeBits(8, subtype);
    writer.writeBits(8, 1);
    // Only mode 0 sends the group id; any other mode sends 16 zero bits in its place.
    if (groupMode == 0) {
      writer.writeBits(16, groupId);
    } else {
      writer.writeBits(16, 0);
    }
    writer.writeBits(8, sortId);
    writer.writeBits(1, direction);
    if (record.values.length == 7)
    {
      writer.writeBits(1, 1);
      writer.writeBits(6, 0);
      writer.writeBits(8, parameter);
    }
    else
    {
      writer.writeBits(7, 0);
    }
    writer.writeBits(8, topCount);
    // (position + 7) / 8 is the ceiling of position / 8, e.g. 100 gives 13.
    PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.RANKING_QUERY, 32);
  }
}
