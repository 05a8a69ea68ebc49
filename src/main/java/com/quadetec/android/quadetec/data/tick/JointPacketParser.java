package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class JointPacketParser implements ResponseHandler {

    /**
     * The sub-frame starts at the reader's current byte, which must be byte-aligned since the bit
     * position is divided by 8; the type replaces the original frame type.
     */
    private void dispatchSubPacket(int paramType,
                                   FrameInfo paramFrameInfo, DecimalReader paramDecimalReader) {

        FrameInfo localFrameInfo = new FrameInfo(paramFrameInfo.payload,
                paramDecimalReader.position / 8, paramFrameInfo.count,
                paramFrameInfo.step, paramFrameInfo.lowerBound, paramType,
                paramFrameInfo.flags, paramFrameInfo.isFinal);
        // Types 3 and 10 share one listener; unlisted types are skipped silently, which is safe
        // because the caller skips by length.
        switch (paramType) {
            default:
                return;
            case 3: // '\003'
                StockRecord.ordinalListenerC.handle(localFrameInfo);
                return;
            case 10: // '\n'
                StockRecord.ordinalListenerC.handle(localFrameInfo);
                return;
            case 31: // '\037'
                StockRecord.ordinalListenerD.handle(localFrameInfo);
                return;
        }
    }

    @Override
    public void handle(FrameInfo paramFrameInfo) {
        PortfolioEntry pi = StockRecord.findById(paramFrameInfo.flags);
        int start = paramFrameInfo.firstIndex * 8;

        DecimalReader localDecimalReader = new DecimalReader(paramFrameInfo.payload, start);
        Log.d("NewTick", "8-28     NewJointPacketParser");

        // Layout: count byte, then one type byte per sub-packet, then each sub-packet as a length
        // byte plus body.
        int packetCount = localDecimalReader.readBits(8);
        int[] arrayOfInt = new int[packetCount];

        for (int idx = 0; idx < arrayOfInt.length; idx = 1 + idx)
            arrayOfInt[idx] = localDecimalReader.readBits(8);

        // each sub-packet is prefixed by its length in bytes
        for (int i = 0; i < packetCount; i = 1 + i) {
            int subLength = localDecimalReader.readBits(8);
            dispatchSubPacket(arrayOfInt[i], paramFrameInfo, localDecimalReader);
            // Skipping by the declared length keeps the reader aligned whatever the handler
            // consumed, since handlers read their own FrameInfo.
            localDecimalReader.skipBits(8 * subLength);
        }

        // Sub-packets are dispatched even for unknown ids; only the final notify needs an entry.
        if ((paramFrameInfo.step == 0) && (pi != null)) {
            StockRecord.notifyItemListeners(pi);
        }
    }
}
