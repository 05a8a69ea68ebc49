/*
 * Keeps two price/count lists side by side as rows of BidAskLevel and hands out a snapshot copy
 * for readers. parseTicks fills a fresh buffer with the first pairs, widens it for the second
 * pairs, sets count to the longer of the two and publishes a clone as the snapshot, all under the
 * instance lock that getSnapshot also takes.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TickList {
    /**
     * An immutable shared empty list.
     */
    public static List EMPTY = Collections.emptyList();
    private BidAskLevel[] snapshot = new BidAskLevel[0];
    private BidAskLevel[] buffer = new BidAskLevel[0];
    private byte count;

    public synchronized List getSnapshot() {
        List list;
        // This locks the array held at entry; parseTicks holds the lock on this instance while it
        // replaces that array, so the two methods never run at the same time.
        synchronized (snapshot) {
            if (snapshot.length == (count & 0xFF)) {
                list = Arrays.asList(snapshot);
            } else {
                list = Arrays.asList(snapshot).subList(0, count & 0xFF);
            }
        }
        return list;
    }

    public void parseTicks(DecimalReader reader) {
        synchronized (this) {
            // A new empty buffer on each call means row objects are never reused, so rows in an
            // earlier snapshot are not altered.
            buffer = new BidAskLevel[0];
            int firstCount = reader.readBits(8);
            if (buffer.length < firstCount) {
                BidAskLevel[] newBuffer = new BidAskLevel[firstCount];
                for (int i = 0; i < firstCount; i++) {
                    newBuffer[i] = new BidAskLevel();
                }
                buffer = newBuffer;
            }
            count = (byte) firstCount;
            for (int i = 0; i < firstCount; i++) {
                buffer[i].firstPrice = (float) reader.readDoubleVariant();
                buffer[i].firstCount = (float) reader.readDoubleVariant();
            }
            // Rows past the shorter list keep default values on the side it did not fill: 3 first
            // pairs and 5 second pairs give count 5, with rows 3 and 4 lacking first values.
            int secondCount = reader.readBits(8);
            if (buffer.length < secondCount) {
                BidAskLevel[] newBuffer = new BidAskLevel[secondCount];
                for (int i = 0; i < secondCount; i++) {
                    if (i < firstCount) {
                        // Rows already filled from the first list are carried over, so their first
                        // values survive the growth.
                        newBuffer[i] = buffer[i];
                    } else {
                        newBuffer[i] = new BidAskLevel();
                    }
                }
                buffer = newBuffer;
            }
            // Both counts come from 8 bits, so the byte holds 0 to 255 when read back unsigned.
            count = (byte) (firstCount <= secondCount ? secondCount : firstCount);
            for (int i = 0; i < secondCount; i++) {
                buffer[i].secondPrice = (float) reader.readDoubleVariant();
                buffer[i].secondCount = (float) reader.readDoubleVariant();
            }
            snapshot = buffer.clone();
        }
    }
}
