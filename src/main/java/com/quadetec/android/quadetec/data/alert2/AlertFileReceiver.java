/*
 * Receives a file split into numbered parts from response frames and writes each part's bytes
 * through AlertStore. When the last part arrives, it applies the frame's date stamp and reloads
 * alerts from the file.
 */
package com.quadetec.android.quadetec.data.alert2;

import android.content.Context;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class AlertFileReceiver implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
        BitReader reader = new BitReader(frame.payload, frame.firstIndex * 8);
        int date = reader.readBits(16);
        int firstPart = reader.readBits(8);
        int parts = reader.readBits(8);
        int length = reader.readBits(16);
        // Part 1 opens the file with MODE_PRIVATE, which replaces any old content, and every later
        // part appends. Parts must therefore arrive in order: with three parts, 1 rewrites the
        // file, 2 and 3 extend it, and 3 triggers the reload.
        AlertStore.writeFile(reader.readBytes(length * 8), firstPart == 1 ? Context.MODE_PRIVATE : Context.MODE_APPEND);
        // the last part completes the file
        if (firstPart == parts) {
            AlertStore.applyDateStamp(date);
            AlertStore.loadFromFile();
        }
    }
}
