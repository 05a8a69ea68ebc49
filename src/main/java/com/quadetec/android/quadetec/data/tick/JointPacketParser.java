/*
 * Splits a joint packet into typed sub-packets and hands each one to a shared StockRecord listener
 * as its own FrameInfo. The payload holds a count byte, then that many type bytes, then for each
 * type a length byte followed by that many bytes of body. Sub-packets are dispatched whether or
 * not the frame's id matches an entry; only the closing notify needs the entry and step 0.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class JointPacketParser implements ResponseHandler {

    private void dispatchSubPacket(int type,
                                   FrameInfo frame, DecimalReader reader) {

        // The sub-frame starts at the byte just after the length byte. position/8 is exact here
        // because every earlier read takes whole bytes from a byte-aligned start.
        FrameInfo subFrame = new FrameInfo(frame.payload,
                reader.position / 8, frame.count,
                frame.step, frame.lowerBound, type,
                frame.flags, frame.isFinal);
        // Types 3 and 10 both go to ordinalListenerC and type 31 goes to ordinalListenerD; any
        // other type is skipped, but its length still moves the reader on.
        switch (type) {
            default:
                return;
            case 3: // '\003'
                StockRecord.ordinalListenerC.handle(subFrame);
                return;
            case 10: // '\n'
                StockRecord.ordinalListenerC.handle(subFrame);
                return;
            case 31: // '\037'
                StockRecord.ordinalListenerD.handle(subFrame);
                return;
        }
    }

    @Override
    public void handle(FrameInfo frame) {
        PortfolioEntry pi = StockRecord.findById(frame.flags);
        int start = frame.firstIndex * 8;

        DecimalReader reader = new DecimalReader(frame.payload, start);
        Log.d("NewTick", "8-28     NewJointPacketParser");

        int packetCount = reader.readBits(8);
        int[] arrayOfInt = new int[packetCount];

        for (int idx = 0; idx < arrayOfInt.length; idx = 1 + idx)
            arrayOfInt[idx] = reader.readBits(8);

        // each sub-packet is prefixed by its length in bytes
        for (int i = 0; i < packetCount; i = 1 + i) {
            int subLength = reader.readBits(8);
            dispatchSubPacket(arrayOfInt[i], frame, reader);
            // The sub-handler reads its own frame, so this reader still sits at the start of the
            // body. Skipping length times 8 bits reaches the next length byte, e.g. a length of 5
            // skips 40 bits.
            reader.skipBits(8 * subLength);
        }

        if ((frame.step == 0) && (pi != null)) {
            StockRecord.notifyItemListeners(pi);
        }
    }
}
