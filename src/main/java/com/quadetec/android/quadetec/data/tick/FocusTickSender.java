package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.util.Calendar;

/**
 * Tells server to send us tick (timepoint) updates for this symbol.
 */
public class FocusTickSender implements PacketWriter {
    @Override
    public void write(RawRecord data){
        // Payload writing starts at bit 40, after the header that buildHeader fills in once the
        // length is known.
        BitWriter bitWriter = new BitWriter(data.data, 40);
        // Nothing is written or framed unless the layout check passes and values is present;
        // values[0] and values[1] must then be Integers.
        if(Quadetec.isLpcbLayout()&&data.values !=null){
            Log.d("NewTick", "4-24  tick set focus");
            bitWriter.writeBits(8, 1);
            bitWriter.writeBits(8, ((Integer)data.values[1]).intValue());
            // current time packed as hour, minute, second and tenths of a second
            Calendar today = Calendar.getInstance();
            // Calendar.HOUR_OF_DAY is the 24-hour field, so hour here ranges 0 to 23.
            int hour = today.get(Calendar.HOUR_OF_DAY);
            int min = today.get(Calendar.MINUTE);
            int sec = today.get(Calendar.SECOND);
            int mill = today.get(Calendar.MILLISECOND)/100;

            int time = 0;
            // Decimal packing HHMMSSt, e.g. hour 3, 14 min, 5 s, 700 ms gives
            // 3*1000000+14*10000+5*100+7 = 3140507.
            time = hour*1000000+min*10000+sec*100+mill;
            bitWriter.writeBits(32, time);
            // Symbol count
            bitWriter.writeBits(16, 1);
            // Symbol id
            bitWriter.writeBits(32, ((Integer)data.values[0]).intValue());
            // Rounds the bit position up to whole bytes, e.g. 141 bits gives 18 bytes.
            int length = (bitWriter.position + 7) / 8;
            PacketSender.buildHeader(data.data, length,
                    MessageType.Command, 24);
        }
    }



}
