/*
 * Holds the levels of one side of an order book in a reusable array plus a separate count, so a
 * shorter read shows only the first count entries without reallocating. readLevels decodes the
 * count and the levels in one of two layouts chosen by Quadetec.isLpcbLayout, and getLevels
 * exposes the current view.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.Arrays;
import java.util.List;

class LevelArray {
    private Level[] items = new Level[0];
    private byte count;

    final List getLevels() {
        List sub;
        // The count is a byte read as unsigned; when it equals the array length the whole array is
        // wrapped, otherwise a prefix view. The list is backed by the live array, so later reads
        // change what callers already hold.
        if (items.length == (count & 0xFF)) {
            sub = Arrays.asList(items);
        } else {
            sub = Arrays.asList(items).subList(0, count & 0xFF);
        }
        return sub;
    }

    /**
     * Grows by replacing the whole array with new Level objects, and never shrinks. The byte count
     * is read unsigned, so up to 255 levels are kept.
     */
    private void ensureSize(int newSize) {
        if (items.length < newSize) {
            Level[] newItems = new Level[newSize];
            for (int i = 0; i < newSize; i++) {
                newItems[i] = new Level();
            }
            items = newItems;
        }
        count = (byte) newSize;
    }

    void readLevels(DecimalReader reader) {
        // Resetting first means a zero level count leaves an empty view while keeping the old
        // objects for reuse.
        count = 0;
        if (Quadetec.isLpcbLayout()) {
            // LPCB layout: an 8-bit count, then per level a prefixed string parsed as the market
            // code, a 16-bit source code and a variant double quantity; a non-numeric string
            // throws NumberFormatException.
            int levelCount = reader.readBits(8);
            if (levelCount != 0) {
                ensureSize(levelCount);
                int i = 0;
                while (i < levelCount) {
                    Level level = items[i];
                    level.marketCode = Short.parseShort(reader.readPrefixedUtf8());
                    level.sourceCode = (short) reader.readBits(16);
                    level.quantity = (float) reader.readDoubleVariant();
                    i++;
                }
            }
        } else {
            // Other layout: a 3-bit count, so at most 7 levels, each with two 16-bit codes and a
            // compact quantity.
            int levelCount = reader.readBits(3);
            if (levelCount != 0) {
                ensureSize(levelCount);
                int i = 0;
                while (i < levelCount) {
                    Level level = items[i];
                    level.marketCode = (short) reader.readBits(16);
                    level.sourceCode = (short) reader.readBits(16);
                    level.quantity = reader.readFloatCompact();
                    i++;
                }
            }
        }
    }
}
